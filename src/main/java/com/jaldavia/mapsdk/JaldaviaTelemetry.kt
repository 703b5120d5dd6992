/*
 * Copies JaldaviaAuthentication's telemetry flag into Mapbox's persistent settings. Before
 * JaldaviaAuth.initialize succeeds the flag is false, so an earlier call stores false.
 */
package com.jaldavia.mapsdk

import android.content.Context
import com.mapbox.bindgen.Value
import com.mapbox.common.SettingsServiceFactory
import com.mapbox.common.SettingsServiceStorageType
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication

/** Applies the telemetry choice that JaldaviaAuth received to the Mapbox settings. */
class JaldaviaTelemetry private constructor(private val context: Context) {

    fun applyMapboxTelemetry() {
        SettingsServiceFactory.getInstance(SettingsServiceStorageType.PERSISTENT)[TELEMETRY_KEY] =
            Value(JaldaviaAuthentication.getInstance().telemetryRun)
    }

    companion object {
        private const val TELEMETRY_KEY = "com.mapbox.common.telemetry.enabled"
        @Volatile private var instance: JaldaviaTelemetry? = null

        /**
         * Uses double-checked locking. Only the first caller's application context is kept, so the
         * context passed on later calls goes unused.
         */
        fun getInstance(context: Context): JaldaviaTelemetry =
            instance ?: synchronized(this) { instance ?: JaldaviaTelemetry(context.applicationContext).also { instance = it } }
    }
}

package com.jaldavia.mapsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jaldavia.mapsdk.extension.JaldaviaAuthentication
import com.jaldavia.mapsdk.network.JaldaviaRestApi
import com.jaldavia.mapsdk.utils.LogUtil
import org.json.JSONObject

/**
 * Initializes the map SDK: asks the SDK server for this app's Mapbox token and authorization and
 * stores them, with the flags the map calls check, in [JaldaviaAuthentication].
 */
class JaldaviaAuth(private val context: Context) {

    interface OnJaldaviaInitializeCallback {
        /** null on success, else why initialization failed. */
        fun onJaldaviaInitialized(message: String?)
    }

    private var listener: OnJaldaviaInitializeCallback? = null

    fun onJaldaviaInitializeListener(listener: OnJaldaviaInitializeCallback) {
        this.listener = listener
    }

    /** Runs on a background thread; the listener is called on the main thread. */
    fun initialize() {
        val packageName = context.packageName
        Thread({
            val auth = JaldaviaAuthentication.getInstance()
            val message = try {
                val body = JaldaviaRestApi().getText("https://api.mapsdk.example/v1/sdk/auth.json?package=$packageName")
                    ?: throw IllegalStateException("no answer from the SDK server")
                val json = JSONObject(body)
                check(json.optString("result") == "OK") { json.optString("message", "authentication refused") }
                auth.mapboxToken = json.getString("mapboxToken")
                auth.jaldaviaForMapboxAuthorization = json.getString("authorization")
                auth.telemetryRun = json.optBoolean("telemetry", false)
                if (auth.locale == null) auth.locale = context.resources.configuration.locales[0]
                auth.isMapboxAuthCheck = true
                auth.jaldaviaInitSuccess = true
                null
            } catch (e: Exception) {
                auth.isMapboxAuthCheck = false
                auth.jaldaviaInitSuccess = false
                e.message ?: e.toString()
            }
            LogUtil.d("JaldaviaAuth", "initialize: ${message ?: "OK"}")
            Handler(Looper.getMainLooper()).post { listener?.onJaldaviaInitialized(message) }
        }, "jaldavia-auth").start()
    }
}

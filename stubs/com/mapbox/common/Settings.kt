// Stand-in for the Mapbox common settings service and Cancelable (com.mapbox.common), which are not served.
// Settings are kept in memory per storage type.
package com.mapbox.common

import com.mapbox.bindgen.Value

enum class SettingsServiceStorageType { PERSISTENT, NON_PERSISTENT }

class SettingsService internal constructor() {
    private val values = HashMap<String, Value>()
    operator fun set(key: String, value: Value) { values[key] = value }
    operator fun get(key: String): Value? = values[key]
}

object SettingsServiceFactory {
    private val services = HashMap<SettingsServiceStorageType, SettingsService>()

    @JvmStatic
    fun getInstance(storageType: SettingsServiceStorageType): SettingsService =
        services.getOrPut(storageType) { SettingsService() }
}

/** Ends a subscription, such as MapboxMap.subscribeCameraChanged's. */
fun interface Cancelable {
    fun cancel()
}

// Stand-in for the Mapbox common location service (com.mapbox.common.location), which is not
// served. The device provider keeps its observers; no location source feeds it here.
package com.mapbox.common.location

import com.mapbox.bindgen.Expected

class Location(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long,
    val altitude: Double? = null,
    val horizontalAccuracy: Double? = null,
    val verticalAccuracy: Double? = null,
    val speed: Double? = null,
    val speedAccuracy: Double? = null,
    val bearing: Double? = null,
    val bearingAccuracy: Double? = null,
    val source: String? = null,
)

enum class AccuracyLevel { HIGHEST }

class IntervalSettings(val interval: Long?, val minimumInterval: Long?, val maximumInterval: Long?) {
    class Builder {
        private var interval: Long? = null
        private var minimumInterval: Long? = null
        private var maximumInterval: Long? = null
        fun interval(v: Long) = apply { interval = v }
        fun minimumInterval(v: Long) = apply { minimumInterval = v }
        fun maximumInterval(v: Long) = apply { maximumInterval = v }
        fun build() = IntervalSettings(interval, minimumInterval, maximumInterval)
    }
}

class LocationProviderRequest(val interval: IntervalSettings?, val displacement: Float?, val accuracy: AccuracyLevel?) {
    class Builder {
        private var interval: IntervalSettings? = null
        private var displacement: Float? = null
        private var accuracy: AccuracyLevel? = null
        fun interval(v: IntervalSettings) = apply { interval = v }
        fun displacement(v: Float) = apply { displacement = v }
        fun accuracy(v: AccuracyLevel) = apply { accuracy = v }
        fun build() = LocationProviderRequest(interval, displacement, accuracy)
    }
}

fun interface LocationObserver {
    fun onLocationUpdateReceived(locations: List<Location>)
}

class LocationError(val message: String)

interface LocationProvider {
    fun addLocationObserver(observer: LocationObserver)
    fun removeLocationObserver(observer: LocationObserver)
}

class DeviceLocationProvider internal constructor(val request: LocationProviderRequest) : LocationProvider {
    private val observers = mutableListOf<LocationObserver>()
    override fun addLocationObserver(observer: LocationObserver) { observers.add(observer) }
    override fun removeLocationObserver(observer: LocationObserver) { observers.remove(observer) }
}

class LocationService internal constructor() {
    /**
     * This stub always succeeds, building a new provider on each call; the real service returns a
     * LocationError when it cannot give a device provider.
     */
    fun getDeviceLocationProvider(request: LocationProviderRequest): Expected<LocationError, DeviceLocationProvider> =
        Expected.value(DeviceLocationProvider(request))
}

object LocationServiceFactory {
    private val service = LocationService()
    @JvmStatic fun getOrCreate(): LocationService = service
}

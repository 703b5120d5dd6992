/*
 * Singleton that owns the Mapbox device location subscription. startLocationObserving requests a
 * high-accuracy provider and attaches one shared observer, which forwards the first location of
 * each update batch to LocationDataManager. stopLocationObserving detaches that observer and stops
 * LocationDataManager. The isObserving flag turns repeated start or stop calls into no-ops, and
 * failures are logged rather than thrown, leaving the flag unchanged.
 */
package com.jaldavia.mapsdk.utils

import android.util.Log

import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.IntervalSettings
import com.mapbox.common.location.LocationObserver
import com.mapbox.common.location.LocationProvider
import com.mapbox.common.location.LocationProviderRequest
import com.mapbox.common.location.LocationServiceFactory

object LocationServiceManager {
    private var locationProvider: LocationProvider? = null
    private var isObserving = false
    private val locationObserver = LocationObserver { locations ->
        if (locations.isNotEmpty()) {
            Log.d("LocationServiceManager", "Location: ${locations[0]}")
            LocationDataManager.addLocation(locations[0])
        }
    }

    fun startLocationObserving(isBackground: Boolean) {
        if (isObserving) {
            Log.d("LocationServiceManager", "Location observing is already running")
            return
        }
        try {
            val locationService = LocationServiceFactory.getOrCreate()
            // Asks for updates every 1000 milliseconds, with 1000 to 10000 milliseconds allowed
            // between them, and zero displacement so updates arrive even while the device is
            // stationary.
            val locationProviderRequest = LocationProviderRequest.Builder()
                .interval(
                    IntervalSettings.Builder().interval(1000)
                    .minimumInterval(1000)
                    .maximumInterval(10000)
                    .build())
                    .displacement(0.0f)
                    .accuracy(AccuracyLevel.HIGHEST)
                .build()

            // isBackground changes only the log message; both modes send the same request.
            if(isBackground) {
                Log.d("LocationServiceManager", "Background location observing started")
            } else {
                Log.d("LocationServiceManager", "Foreground location observing started")
            }

            val result = locationService.getDeviceLocationProvider(locationProviderRequest)
            if (result.isValue) {
                // Kept so that stopLocationObserving can remove the observer from this same
                // provider.
                locationProvider = result.value!!
                locationProvider?.addLocationObserver(locationObserver)
                isObserving = true
                Log.d("LocationServiceManager", "Location observing started")
            } else {
                Log.e("LocationServiceManager", "Failed to get device location provider: ${result.error?.message}")
            }
        } catch (e: Exception) {
            Log.e("LocationServiceManager", "Exception while starting location observing", e)
        }
    }

    fun stopLocationObserving() {
        if (!isObserving) {
            Log.d("LocationServiceManager", "Location observing is not running")
            return
        }
        try {
            locationProvider?.removeLocationObserver(locationObserver)
            locationProvider = null
            isObserving = false
            // Called after the observer is detached from the provider.
            LocationDataManager.stop()
            Log.d("LocationServiceManager", "Location observing stopped")
        } catch (e: Exception) {
            Log.e("LocationServiceManager", "Exception while stopping location observing", e)
        }
    }

}

/*
 * Android service that keeps device location updates flowing through LocationServiceManager into
 * LocationDataManager. Its companion object holds process-wide flags: whether an instance is
 * running, which other components read through isRunning, and whether the service should promote
 * itself to the foreground, which must be set before the service starts. onCreate and
 * onStartCommand both optionally post the foreground notification and then pick the observation
 * mode from the granted permissions. onDestroy stops observation and clears the running flag.
 */
package com.jaldavia.mapsdk.utils

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.jaldavia.mapsdk.R

class LocationService: Service() {

    companion object {
        @Volatile
        private var isServiceRunning = false
        private const val LOCATION_SERVICE_CHANNEL_ID = "location_service_channel"
        private var isForeGroundService = false

        fun setForegroundService(isForeground: Boolean) {
            isForeGroundService = isForeground
        }

        fun isRunning(): Boolean {
            return isServiceRunning
        }
    }

    private fun checkPermissionsAndStartLocationObservation() {
        val hasForegroundLocationPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // From Android 10 (Q) on, background location is a separate permission. Without it,
        // observation runs in foreground mode when fine location is granted and is stopped
        // otherwise. The else branch starts background-mode observation without checking fine
        // location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (hasForegroundLocationPermission) {
                LocationDataManager.init(this)
                LocationServiceManager.startLocationObserving(false)
            } else {
                LocationServiceManager.stopLocationObserving()
            }
        } else {
            LocationDataManager.init(this)
            LocationServiceManager.startLocationObserving(true)
        }
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                LOCATION_SERVICE_CHANNEL_ID,
                "Location Service",
                NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startForegroundServiceWithNotification() {
        val notification = Notification.Builder(this, LOCATION_SERVICE_CHANNEL_ID)
            .setContentTitle("Location Service")
            .setContentText("Receiving location updates...")
            .setSmallIcon(R.drawable.red_circle)
            .build()
        // Uses notification id 1; on Android O and later the channel from
        // createNotificationChannel must already exist.
        startForeground(1, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()
        // If the flag is already set, this instance stops itself at once, without posting a
        // notification or starting observation.
        if (isServiceRunning) {
            stopSelf()
            return
        }

        if (isForeGroundService) {
            createNotificationChannel()
            startForegroundServiceWithNotification()
        }
        checkPermissionsAndStartLocationObservation()

        isServiceRunning = true
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationServiceManager.stopLocationObserving()
        isServiceRunning = false
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isServiceRunning = true

        if (isForeGroundService) {
            createNotificationChannel()
            startForegroundServiceWithNotification()
        }
        checkPermissionsAndStartLocationObservation()
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}

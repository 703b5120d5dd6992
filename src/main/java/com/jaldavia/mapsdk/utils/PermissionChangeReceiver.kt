/*
 * Broadcast receiver that rechecks location permissions when this app's package changes. If fine
 * location is granted, it starts LocationService when that service is not already running;
 * otherwise it stops location observation.
 */
package com.jaldavia.mapsdk.utils

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

class PermissionChangeReceiver : BroadcastReceiver() {

    private fun checkPermissionsAndRestartService(context: Context) {
        val foregroundPermissionGranted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Below Android 10 there is no separate background permission, so it counts as granted.
        val backgroundPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

        if (foregroundPermissionGranted) {
            if (!LocationService.isRunning()) {
                val startIntent = Intent(context, LocationService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later a background start must go through
                    // startForegroundService, which expects the service to call startForeground
                    // soon after.
                    context.startForegroundService(startIntent)
                } else {
                    context.startService(startIntent)
                }
            }
        } else {
            LocationServiceManager.stopLocationObserving()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_PACKAGE_CHANGED) {
            val packageName = intent.data?.schemeSpecificPart
            // Only broadcasts whose package URI names this app trigger the check; the name is read
            // from the URI's scheme-specific part.
            if (packageName == context.packageName) {
                checkPermissionsAndRestartService(context)
            }
        }
    }
}

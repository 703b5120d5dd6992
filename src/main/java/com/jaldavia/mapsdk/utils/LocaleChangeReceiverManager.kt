/*
 * Keeps at most one JaldaviaMap.LocaleChangeReceiver registered for locale-change broadcasts. A
 * flag in a singleton tracks the registration, so repeated register calls and repeated unregister
 * calls do nothing.
 */
package com.jaldavia.mapsdk.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.jaldavia.mapsdk.JaldaviaMap

object LocaleChangeReceiverManager {
    private var isRegistered = false
    private var receiver: JaldaviaMap.LocaleChangeReceiver? = null

    fun registerReceiver(context: Context) {
        if (!isRegistered) {
            receiver = JaldaviaMap.LocaleChangeReceiver()
            val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
            context.registerReceiver(receiver, filter)
            isRegistered = true
        }
    }

    fun unregisterReceiver(context: Context) {
        if (isRegistered) {
            receiver?.let {
                try {
                    context.unregisterReceiver(it)
                } catch (e: IllegalArgumentException) {
                    // Receiver was not registered, ignore
                } finally {
                    // Cleared in finally so the manager returns to the unregistered state even
                    // when the platform rejects the unregister, which lets a later
                    // registerReceiver register again.
                    receiver = null
                    isRegistered = false
                }
            }
        }
    }
}

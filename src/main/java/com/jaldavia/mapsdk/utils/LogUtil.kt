package com.jaldavia.mapsdk.utils

import android.util.Log

/** Debug log of the map SDK. */
object LogUtil {
    fun d(tag: String?, message: String) {
        Log.d(tag, message)
    }
}

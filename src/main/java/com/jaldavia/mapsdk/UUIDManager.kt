/*
 * Keeps one random UUID per app install in private SharedPreferences and serves it through a
 * single process-wide instance. getInstance builds that instance once with double-checked locking.
 * getUUID returns the stored value, or creates, saves and returns a new one, so later calls give
 * the same UUID.
 */
package com.jaldavia.mapsdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import java.util.UUID

class UUIDManager private constructor(private val context: Context) {
    private val prefsName = "jaldavia_sdk_uuid_prefs"
    private val uuidKey = "uuid"

    // 단일 객체 생성
    companion object {
        @Volatile
        @SuppressLint("StaticFieldLeak")
        private var instance: UUIDManager? = null

        fun getInstance(context: Context): UUIDManager {
            if(instance == null) {
                synchronized(this) {
                    if(instance == null) {
                        // Only the application context is held, so the static field does not keep
                        // the caller's Activity alive.
                        instance = UUIDManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
    fun getUUID(): UUID {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        var uuidString = prefs.getString(uuidKey, null)

        return if(uuidString == null) {
            val newUUID = UUID.randomUUID()
            saveUUID(newUUID)
            newUUID
        }else {
            UUID.fromString(uuidString)
        }
    }
    private fun saveUUID(uuid: UUID) {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(uuidKey, uuid.toString())
        // apply writes in the background; the next getUUID still sees the value because
        // SharedPreferences updates its in-memory copy at once.
        editor.apply()
    }
}

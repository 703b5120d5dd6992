package com.jaldavia.mapsdk.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.mapbox.common.location.Location

/**
 * Keeps the last [MAX_LOCATIONS] device locations for telemetry and saves them, as JSON written
 * by [LocationSerializer], in the SDK's preferences.
 */
object LocationDataManager {
    private const val MAX_LOCATIONS = 100
    private const val KEY = "locations"
    private val gson = GsonBuilder().registerTypeAdapter(Location::class.java, LocationSerializer()).create()
    private val locations = ArrayList<Location>()
    private var prefs: SharedPreferences? = null

    @Synchronized
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("jaldavia_sdk_locations", Context.MODE_PRIVATE)
    }

    @Synchronized
    fun addLocation(location: Location) {
        locations.add(location)
        if (locations.size > MAX_LOCATIONS) locations.removeAt(0)
        prefs?.edit()?.putString(KEY, gson.toJson(locations))?.apply()
    }

    /** Drops the kept locations; the saved JSON keeps the last ones written. */
    @Synchronized
    fun stop() {
        locations.clear()
    }
}

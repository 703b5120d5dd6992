package com.jaldavia.mapsdk.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Blocking GETs for the map SDK's style, legend, lot list, id mapping and detail JSON. Call off the
 * main thread. Every SDK host is served by one server whose address is the system property
 * [SERVER_PROPERTY] (default: this machine); the path and query of the SDK's URL are kept.
 */
class JaldaviaRestApi {

    fun getStyleJson(url: String): JSONObject? = getText(url)?.let { JSONObject(it) }

    fun getLegendStyleJson(url: String): JSONArray? = getText(url)?.let { JSONArray(it) }

    fun retrieveGeoJson4326(url: String): JsonObject? = getText(url)?.let { JsonParser.parseString(it).asJsonObject }

    fun retrieveDataArray(url: String): JSONArray? = getText(url)?.let { JSONArray(it) }

    /** The body of a 2xx answer, or null for any other answer. A failed connection throws. */
    fun getText(url: String): String? {
        val connection = URL(serverUrl(url)).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            if (connection.responseCode !in 200..299) return null
            return connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val SERVER_PROPERTY = "jaldavia.map.server"
        private const val DEFAULT_SERVER = "http://localhost:18089"

        /** The URL on the configured server: "https://maps-cdn.example/v1/a.json" gives "<server>/v1/a.json". */
        @JvmStatic
        fun serverUrl(url: String): String {
            val uri = URI(url)
            val base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trimEnd('/')
            return base + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
        }
    }
}

package com.jaldavia.parkingroute

import android.content.Context
import com.jaldavia.parkingroute.network.ParkingRouteRequestBody
import com.jaldavia.parkingroute.network.ParkingRouteResponseBody
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the route server for a path from a gate to a parking zone. The server's address is the
 * system property [SERVER_PROPERTY] (default: a server on this machine).
 */
object ParkingRoute {
    const val SERVER_PROPERTY = "jaldavia.parkingroute.server"
    private const val DEFAULT_SERVER = "http://127.0.0.1:18091/"

    interface ApiService {
        @POST("route")
        fun sendParkingData(@Body body: ParkingRouteRequestBody): Call<ParkingRouteResponseBody>
    }

    /**
     * Posts [body] as JSON and delivers the answer to [callback] on the main thread. A non-null
     * [userToken] is sent as the Authorization header.
     */
    fun sendParkingData(
        context: Context,
        body: ParkingRouteRequestBody,
        userToken: String?,
        callback: Callback<ParkingRouteResponseBody>
    ) {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                userToken?.let { request.header("Authorization", it) }
                chain.proceed(request.build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trimEnd('/') + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
            .sendParkingData(body)
            .enqueue(callback)
    }
}

package com.jaldavia.parkingstatus

import com.jaldavia.parkingstatus.network.ApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ParkingStatus {
    private const val BASE_URL = "https://api.parking.example/"
    /** System property that points the API at another server (e.g. a stand-in on this machine). */
    const val SERVER_PROPERTY = "jaldavia.parkingstatus.server"

    /**
     * The interceptor reads this on every request, so a later change applies at once; while null,
     * requests go without Authorization.
     */
    var userToken: String? = null

    private val retrofit: Retrofit by lazy {
        // OkHttpClient에 인터셉터를 추가하여 모든 요청에 Authorization 헤더를 자동으로 추가합니다.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val originalRequest = chain.request()
                // userToken이 null이 아닐 경우에만 Authorization 헤더를 추가합니다.
                val requestBuilder = originalRequest.newBuilder()
                // The token is sent as is, with no scheme prefix, and replaces any Authorization
                // header already set.
                userToken?.let { token ->
                    requestBuilder.header("Authorization", token)
                }
                chain.proceed(requestBuilder.build())
            }
            .build()

        Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_PROPERTY, BASE_URL).trimEnd('/') + "/")
            .client(client) // 새로 만든 client를 사용합니다.
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }
}

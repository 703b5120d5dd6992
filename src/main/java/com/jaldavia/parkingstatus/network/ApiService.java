/*
 * Declares a Retrofit GET call to the visit-parking info endpoint, sending complexCd as the
 * complexcd query parameter.
 */
package com.jaldavia.parkingstatus.network;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("api/v1/smarthome/services/visitparking_info")
    @NotNull
    Call<ParkingStatusResponseBody> sendParkingCode(
            @Query("complexcd") @NotNull String complexCd
    );
}

/*
 * Sends the device position to the server while the app is in the foreground. onCreate starts
 * fused location updates, requesting high-accuracy fixes every 60 seconds, but only if fine or
 * coarse location permission is granted. Each result goes to reportLocation, which drops it when
 * the application is in the background and otherwise posts the stored user id, latitude and
 * longitude through Retrofit. onDestroy removes the updates that onCreate registered.
 */
package hea.iot.smarthome.app.hillstate.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.location.bean.LocationRequestDTO;
import hea.iot.smarthome.app.hillstate.location.bean.LocationResponseDTO;

import retrofit2.Call;

public class LocationService extends Service {
    private static final LocationService ourInstance = new LocationService();

    private String tag = LocationService.class.getSimpleName();

    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    /**
     * In milliseconds: 60 * 1000 = 60000, so one minute between requested updates.
     */
    private static final int LOCATION_TIME_INTERVAL = 60 * 1000;


    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // The method stops here only when both permissions are missing; either one is enough to go
        // on. When neither is granted, no client or callback is created, and onDestroy relies on
        // that.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(LOCATION_TIME_INTERVAL).setPriority(Priority.PRIORITY_HIGH_ACCURACY);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // Only the latest location in the result is reported, even if the result holds
                // several fixes.
                reportLocation(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude());
            }
        };

        // Looper.myLooper() is the looper of the thread running onCreate, which for a service is
        // the main thread, so location callbacks arrive there.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    private void reportLocation(double latitude, double longitude) {

        HLogManager.d(tag, "isForeground: " + ((HApplication)getApplication()).isForeground());

        // Fixes that arrive while the app is in the background are discarded, not queued, so after
        // returning to the foreground only new fixes are reported.
        if (!((HApplication)getApplication()).isForeground()) {
            return;
        }

        LocationRequestDTO locationRequestDTO = new LocationRequestDTO();
        locationRequestDTO.setCondition(new LocationRequestDTO.Condition());
        // The user id is read from stored preferences at the time of each report, not once when
        // the service starts.
        locationRequestDTO.getCondition().setUserid(HPreference.getIdStorage(getApplicationContext()));
        locationRequestDTO.getCondition().setLatitude(latitude);
        locationRequestDTO.getCondition().setLongitude(longitude);

        // enqueue sends the request asynchronously, so the location callback returns at once
        // without waiting for the reply.
        Call<LocationResponseDTO> call = NetRetrofit.getInstance().getService().sendLocationInfo(locationRequestDTO);
        call.enqueue(new RetrofitCallBack<>(new OnSuccessListener<LocationResponseDTO>() {
            @Override
            public void onSuccess(LocationResponseDTO locationResponseDTO) {

            }
        }).setOnFailedListener(new OnFailedListener() {
            @Override
            public void onFailed(BaseResponseDTO baseResponseDTO) {

            }
        }));
    }

    public static LocationService getInstance() {
        return ourInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HLogManager.d(tag, "[onCreate]");

        startLocationUpdates();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY, the system does not recreate the service after killing its
        // process until something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        HLogManager.d(tag, "[onDestroy]");

        // 서비스 중지 시 리스너 제거
        if (locationCallback != null) {
            // locationCallback is non-null only when startLocationUpdates passed its permission
            // check, and that path also set locationClient, so this call never sees a null client.
            locationClient.removeLocationUpdates(locationCallback);
        }

    }

}

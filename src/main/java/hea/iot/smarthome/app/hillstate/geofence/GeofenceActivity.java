/*
 * Registers one circular geofence, and only after walking a permission chain. onCreate obtains the
 * geofencing client and starts the chain. Fine location is requested first, then background
 * location on Android Q and later, and each grant continues through onRequestPermissionsResult
 * until addGeofence runs. addGeofence builds an enter/exit fence that never expires and registers
 * it with a broadcast PendingIntent, so transitions are delivered to GeofenceBroadcastReceiver
 * even when this activity is gone. A denied permission ends the chain with a toast. Success or
 * failure of the registration is shown as a toast.
 */
package hea.iot.smarthome.app.hillstate.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

public class GeofenceActivity extends BaseActivity {
    /**
     * These are the fixed centre of the fence in degrees. Together with the 100 m radius they
     * define the circle passed to setCircularRegion.
     */
    private static final double GEOFENCE_LATITUDE = 37.508449;
    private static final double GEOFENCE_LONGTITUDE = 127.056571;
    private static final int GEOFENCE_RADIUS = 100; // 미터 단위
    /**
     * Each call to addGeofence registers under this same request id. Adding a fence with an id
     * that is already registered replaces the old fence, so repeated calls do not pile up
     * duplicates.
     */
    private static final String GEOFENCE_ID = "MY_GEOFENCE_ID";
    private GeofencingClient geofencingClient;
    private PendingIntent geofencePendingIntent;
    /**
     * These request codes tell onRequestPermissionsResult which of the two dialogs answered, so
     * they must differ from each other.
     */
    private static final int REQUEST_FINE_LOCATION_PERMISSION = 100;
    private static final int REQUEST_BACKGROUND_LOCATION_PERMISSION = 101;

    private void addGeofence() {
        // NEVER_EXPIRE keeps the fence registered until it is removed. The ENTER|EXIT bitmask
        // makes the receiver get both directions, which it maps to "IN" and "OUT".
        Geofence geofence = new Geofence.Builder()
                .setRequestId(GEOFENCE_ID)
                .setCircularRegion(
                        GEOFENCE_LATITUDE,
                        GEOFENCE_LONGTITUDE,
                        GEOFENCE_RADIUS)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                        Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();

        // With INITIAL_TRIGGER_ENTER, a device that is already inside the circle when the fence is
        // added gets an enter event at once.
        GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();

        // Request code 0 together with FLAG_UPDATE_CURRENT makes repeated calls reuse one
        // PendingIntent rather than create new ones.
        Intent intent = new Intent(this, GeofenceBroadcastReceiver.class);
        // From Android 12 (S) on, a PendingIntent must declare its mutability. It has to be
        // mutable here so Play services can add the event data that GeofencingEvent.fromIntent
        // reads in the receiver.
        if(android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.S){
            geofencePendingIntent = PendingIntent.getBroadcast(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
        }else{
            geofencePendingIntent = PendingIntent.getBroadcast(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }


        // The permission is checked again just before the call that needs it. Without it, the
        // method returns silently with no fence and no toast, and the PendingIntent has already
        // been built.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 위치 권한이 없을 경우 처리
            return;
        }

        // Registration runs asynchronously, so the toasts appear later from the task callbacks,
        // not before this method returns.
        geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Toast.makeText(GeofenceActivity.this, "Geofence added", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(GeofenceActivity.this, "Failed to add Geofence", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    // 위치 권한 확인 및 요청
    private void checkLocationPermission() {
        // This is the first step of the chain. When it has to request the permission, the chain
        // continues only when onRequestPermissionsResult receives
        // REQUEST_FINE_LOCATION_PERMISSION.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // FINE 위치 권한 요청
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_FINE_LOCATION_PERMISSION);
        } else {
            // FINE 위치 권한이 있다면 백그라운드 위치 권한 확인
            checkBackgroundPermission();
        }
    }

    // 백그라운드 위치 권한 확인 및 요청
    private void checkBackgroundPermission() {
        // Background location became a separate permission in Android Q (API 29), so earlier
        // versions skip straight to addGeofence.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // 백그라운드 위치 권한 요청
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        REQUEST_BACKGROUND_LOCATION_PERMISSION);
            } else {
                // 모든 권한이 있다면 지오펜스 추가
                addGeofence();
            }
        } else {
            // Android Q 미만이면 백그라운드 권한이 필요하지 않으므로 지오펜스 추가
            addGeofence();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before checkLocationPermission, which calls addGeofence synchronously
        // when both permissions are already held.
        geofencingClient = LocationServices.getGeofencingClient(this);
        checkLocationPermission();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are dispatched by request code, and any other code falls through with no action.
        switch (requestCode) {
            // grantResults can be empty if the dialog was interrupted, so the length is checked
            // first. Only index 0 matters because each request asks for a single permission.
            case REQUEST_FINE_LOCATION_PERMISSION:
                // FINE 위치 권한 결과 처리
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // FINE 위치 권한이 승인되면 백그라운드 권한 확인
                    checkBackgroundPermission();
                } else {
                    // FINE 위치 권한이 거부되면 사용자에게 알림
                    Toast.makeText(this, "해당 기능 사용을 위해서는 위치 권한 동의가 필요합니다.", Toast.LENGTH_SHORT).show();
                }
                break;

            // A background grant leads straight to addGeofence, which checks fine location once
            // more before it registers.
            case REQUEST_BACKGROUND_LOCATION_PERMISSION:
                // 백그라운드 위치 권한 결과 처리
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 모든 권한이 승인되면 지오펜스 추가
                    addGeofence();
                } else {
                    // 백그라운드 위치 권한이 거부되면 사용자에게 알림
                    Toast.makeText(this, "BACKGROUND LOCATION 권한이 필요합니다", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


}

// Stand-in for com.google.android.gms.location.LocationServices (play-services-location). The
// served library's clients talk to the Google Play services app, which this machine lacks (under
// Robolectric every call fails with SERVICE_INVALID). Only this entry class is replaced: the
// library's own types (LocationRequest, LocationResult, Geofence, GeofencingRequest,
// GeofencingEvent, LocationSettingsResult, ...) stay the served ones. The clients it hands out
// take the device's location from Android's LocationManager, so a run sets the location there
// (under Robolectric: ShadowLocationManager.simulateLocation). Members are those the app calls.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationServices {

    /** For GoogleApiClient.Builder.addApi: its client needs no service, so it connects at once. */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                              ConnectionCallbacks callbacks, OnConnectionFailedListener failed) {
                    final boolean[] connected = {false};
                    return proxy(Api.Client.class, (name, args) -> {
                        switch (name) {
                            case "connect":
                                new Handler(looper).post(() -> {
                                    connected[0] = true;
                                    ((BaseGmsClient.ConnectionProgressReportCallbacks) args[0]).onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                                    callbacks.onConnected(null);
                                });
                                return null;
                            case "disconnect":
                                connected[0] = false;
                                return null;
                            case "isConnected":
                                return connected[0];
                            default:
                                return null;
                        }
                    });
                }
            }, new Api.ClientKey<>());

    /** Location settings are met when the device has location switched on. */
    public static final SettingsApi SettingsApi = (client, request) -> {
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER), network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Unlike Play services, the request is ignored and BLE is always reported absent and
        // unusable. The Status carries no resolution, so a device with location off gets
        // SETTINGS_CHANGE_UNAVAILABLE with nothing to resolve.
        Status status = new Status(lm.isLocationEnabled() ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
        return PendingResults.immediatePendingResult(new LocationSettingsResult(status, new LocationSettingsStates(gps, network, false,
                lm.getAllProviders().contains(LocationManager.GPS_PROVIDER), lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER), false)));
    };

    private static final Map<LocationCallback, LocationListener> updates = new HashMap<>();
    private static final Map<String, Fence> fences = new LinkedHashMap<>();
    private static LocationListener fenceListener;
    private static LocationManager fenceManager;

    /** A registered geofence and what the device was last known to be: inside, outside or unknown (null). */
    private static final class Fence {
        final Geofence geofence;
        final PendingIntent intent;
        final int initialTrigger;
        Boolean inside;

        Fence(Geofence geofence, PendingIntent intent, int initialTrigger) {
            this.geofence = geofence;
            this.intent = intent;
            this.initialTrigger = initialTrigger;
        }
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        final Context app = context.getApplicationContext();
        final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        return proxy(FusedLocationProviderClient.class, (name, args) -> {
            // Only getLastLocation(), the three-argument requestLocationUpdates with a Looper, and
            // removeLocationUpdates(callback) are answered; every other member throws, whereas the
            // real client supports them.
            switch (name + args.length) {
                case "getLastLocation0":
                    return Tasks.forResult(lastLocation(lm));
                // Of the request, only the interval is used, and the listener goes on each enabled
                // provider. A callback can therefore get separate results from GPS and network,
                // where the real client delivers one fused stream.
                case "requestLocationUpdates3":
                    LocationCallback callback = (LocationCallback) args[1];
                    LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                    synchronized (updates) {
                        listen(lm, updates.put(callback, listener), listener, ((LocationRequest) args[0]).getIntervalMillis(), (Looper) args[2]);
                    }
                    return Tasks.forResult(null);
                case "removeLocationUpdates1":
                    synchronized (updates) {
                        listen(lm, updates.remove((LocationCallback) args[0]), null, 0, null);
                    }
                    return Tasks.forResult(null);
                default:
                    throw new UnsupportedOperationException("LocationServices stand-in: " + name);
            }
        });
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        final Context app = context.getApplicationContext();
        final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        return proxy(GeofencingClient.class, (name, args) -> {
            synchronized (fences) {
                if (fenceManager != lm) { // a new device (a new Robolectric run): nothing registered there yet
                    fences.clear();
                    fenceListener = null;
                    fenceManager = lm;
                }
                if (name.equals("addGeofences")) {
                    GeofencingRequest request = (GeofencingRequest) args[0];
                    for (Geofence g : request.getGeofences()) {
                        fences.put(g.getRequestId(), new Fence(g, (PendingIntent) args[1], request.getInitialTrigger()));
                    }
                    if (fenceListener == null) {
                        fenceListener = location -> checkFences(app, location);
                        listen(lm, null, fenceListener, 0, Looper.getMainLooper());
                    }
                    Location last = lastLocation(lm);
                    if (last != null) checkFences(app, last);
                } else if (name.equals("removeGeofences") && args[0] instanceof List) {
                    fences.keySet().removeAll((List<?>) args[0]);
                    if (fences.isEmpty()) {
                        listen(lm, fenceListener, null, 0, null);
                        fenceListener = null;
                    }
                } else {
                    // Removing fences by PendingIntent throws here, as does any other member,
                    // while the real client accepts them.
                    throw new UnsupportedOperationException("LocationServices stand-in: " + name);
                }
            }
            return Tasks.forResult(null);
        });
    }

    /** Sends each fence's PendingIntent on a crossing, with the extras GeofencingEvent.fromIntent reads. */
    private static void checkFences(Context context, Location location) {
        List<Fence> crossed = new ArrayList<>();
        synchronized (fences) {
            for (Fence f : fences.values()) {
                float[] meters = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), f.geofence.getLatitude(), f.geofence.getLongitude(), meters);
                boolean inside = meters[0] <= f.geofence.getRadius();
                // Only enter and exit are computed: dwell transitions and a fence's expiration are
                // never applied, unlike Play services.
                int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
                boolean fires = f.inside == null ? (f.initialTrigger & transition) != 0 : f.inside != inside;
                f.inside = inside;
                if (fires && (f.geofence.getTransitionTypes() & transition) != 0) crossed.add(f);
            }
        }
        for (Fence f : crossed) {
            Parcel parcel = Parcel.obtain();
            ((Parcelable) f.geofence).writeToParcel(parcel, 0);
            ArrayList<byte[]> list = new ArrayList<>();
            list.add(parcel.marshall());
            parcel.recycle();
            Intent fill = new Intent()
                    .putExtra("com.google.android.location.intent.extra.transition", f.inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT)
                    .putExtra("com.google.android.location.intent.extra.geofence_list", list)
                    .putExtra("com.google.android.location.intent.extra.triggering_location", location);
            try {
                f.intent.send(context, 0, fill);
            } catch (PendingIntent.CanceledException e) {
                synchronized (fences) {
                    fences.values().remove(f);
                }
            }
        }
    }

    /** Swaps a listener on every enabled provider but the passive one (old may be null, and so may next). */
    private static void listen(LocationManager lm, LocationListener old, LocationListener next, long interval, Looper looper) {
        if (old != null) lm.removeUpdates(old);
        if (next == null) return;
        for (String provider : lm.getProviders(true)) {
            if (!provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                lm.requestLocationUpdates(provider, interval, 0, next, looper != null ? looper : Looper.getMainLooper());
            }
        }
    }

    private static Location lastLocation(LocationManager lm) {
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    private interface Call {
        Object answer(String method, Object[] args);
    }

    /** The clients are interfaces with many members; the stand-in answers the ones the app calls. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Call call) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? self == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getSimpleName() + " stand-in";
            }
            Object answer = call.answer(method.getName(), args == null ? new Object[0] : args);
            Class<?> result = method.getReturnType();
            return answer != null || !result.isPrimitive() || result == void.class ? answer : java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(result, 1), 0);
        });
    }
}

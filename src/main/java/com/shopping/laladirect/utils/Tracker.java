/*
 * Adapts the LocationManager listener API to a single callback. connectClient checks the location
 * permission, registers this object with every enabled provider on the main looper, and passes on
 * each provider's last known location; onLocationChanged then forwards new ones. disConnectClient
 * unregisters but allows a later connectClient. stopLocationUpdates also sets the stopped flag,
 * after which the callback is never called again.
 */
package com.shopping.laladirect.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Location fixes from the platform's LocationManager, handed to a LocationCallback while the
 * client is connected. It asks for the location permission itself when it has none.
 */
public class Tracker implements LocationListener {

    public interface LocationCallback {
        void onLocationReceived(Location location);
    }

    /**
     * Minimum time between updates, 10 s. The distance argument is 0, so an update can come even
     * without movement.
     */
    private static final long INTERVAL_MS = 10000;
    private final Context context;
    private final LocationCallback callback;
    private final LocationManager manager;
    /**
     * Set only by stopLocationUpdates and never cleared, so stopping is final for this instance.
     */
    private boolean stopped;

    public Tracker(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Starts the updates (and hands on the last known fix), unless they were stopped for good. */
    public void connectClient() {
        if (stopped || manager == null) {
            return;
        }
        // Either fine or coarse permission is enough to go on; permission is requested only when
        // both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only an Activity can show the permission prompt; from any other context nothing is
            // asked. The answer reaches the activity's onRequestPermissionsResult under code 101,
            // and connectClient must be called again after a grant, because this method just
            // returns.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }
            return;
        }
        // Only enabled providers are used, each with its own registration, so the callback can get
        // locations from several providers interleaved. Registering on the main looper means
        // callbacks run on the UI thread.
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, INTERVAL_MS, 0, this, Looper.getMainLooper());
            // The last known location may be old; it is passed on at once so the caller need not
            // wait for the first update.
            Location last = manager.getLastKnownLocation(provider);
            // The callback may call stopLocationUpdates itself, so stopped is checked again before
            // each provider's cached location is passed on.
            if (last != null && !stopped) {
                callback.onLocationReceived(last);
            }
        }
    }

    /** Pauses the updates; connectClient starts them again. */
    public void disConnectClient() {
        // removeUpdates drops every registration of this listener, across all providers.
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    /** Ends the updates: a fix was had. */
    public void stopLocationUpdates() {
        // The flag is set before the listener is removed, so an update already queued on the main
        // looper is ignored by onLocationChanged.
        stopped = true;
        disConnectClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Locations arriving after stopLocationUpdates are dropped here.
        if (!stopped) {
            callback.onLocationReceived(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

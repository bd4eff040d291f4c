/*
 * Finds one position fix per attempt and hands it to every queued listener and to a local
 * broadcast. updateLocation first takes the newest cached fix of the enabled providers; only when
 * none exists does it register mSystemListener on one provider. Either way finish() ends the
 * attempt: it unregisters any pending request, stores a successful fix, calls and clears the
 * queued listeners, then broadcasts. mLocatingProvider is the shared busy flag, so concurrent
 * calls join the attempt already running.
 */
package com.taobao.alijk.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.alijk.GlobalConfig;
import com.taobao.alijk.model.DdtLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device through Android's location service. Each attempt ends with the local
 * broadcast ACTION_LOCATION (boolean extra EXTRA_IS_SUCCESS) and a call to the waiting listeners.
 */
public class LocationManager {

    public static final String ACTION_LOCATION = "LocationManager.ACTION_LOCATION";
    public static final String EXTRA_IS_SUCCESS = "LocationManager.ACTION_LOCATION.EXTRA.IS.SUCCESS";

    public interface OnLocationListener {
        void onLocationResult(boolean success, DdtLocation location);
    }

    /**
     * Created on first getInstance() from the application context, so the singleton never holds an
     * activity.
     */
    private static LocationManager sInstance;

    private final Context mContext;
    /**
     * Listeners waiting for the current attempt; finish() empties the list, so each listener is
     * called once.
     */
    private final List<OnLocationListener> mListeners = new ArrayList<OnLocationListener>();
    private DdtLocation mLocation;
    /**
     * Non-null only while a live update request to this provider is pending; null means no attempt
     * is running.
     */
    private String mLocatingProvider;

    private LocationManager(Context context) {
        mContext = context;
    }

    public static synchronized LocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocationManager(GlobalConfig.getApplication());
        }
        return sInstance;
    }

    /** The last fix, or null when none was found yet. */
    public DdtLocation getLbsLocation() {
        return mLocation;
    }

    /**
     * Takes the newest known fix of the enabled providers; without one, asks the network (else the
     * first enabled) provider for a new fix. A listener, if given, is called once with the result.
     */
    public void updateLocation(OnLocationListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
        // An attempt is already pending: the listener just queued is called when that attempt
        // ends, and no second request is made.
        if (mLocatingProvider != null) {
            return;
        }
        android.location.LocationManager lm =
                (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Passing true asks only for providers that are enabled.
            List<String> providers = lm.getProviders(true);
            Location best = null;
            for (String provider : providers) {
                Location known = lm.getLastKnownLocation(provider);
                // Keeps the most recent cached fix; for example, gps fixed at time 1000 and
                // network at 2000 gives the network fix.
                if (known != null && (best == null || known.getTime() > best.getTime())) {
                    best = known;
                }
            }
            if (best != null) {
                finish(best);
                return;
            }
            // No cached fix and no enabled provider, so the attempt fails at once.
            if (providers.isEmpty()) {
                finish(null);
                return;
            }
            mLocatingProvider = providers.contains(android.location.LocationManager.NETWORK_PROVIDER)
                    ? android.location.LocationManager.NETWORK_PROVIDER : providers.get(0);
            // Zero time and distance thresholds with the main looper, so the first update arrives
            // on the main thread and ends the attempt.
            lm.requestLocationUpdates(mLocatingProvider, 0, 0, mSystemListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            finish(null);
        }
    }

    private void finish(Location location) {
        // Only the live-request path registered mSystemListener, so the cached-fix and failure
        // paths skip unregistering.
        if (mLocatingProvider != null) {
            mLocatingProvider = null;
            android.location.LocationManager lm =
                    (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(mSystemListener);
        }
        // On failure mLocation keeps the previous fix, so listeners get false together with an
        // older fix or null.
        boolean success = location != null;
        if (success) {
            mLocation = new DdtLocation(location.getLatitude(), location.getLongitude());
        }
        // Copy, then clear: a listener that calls updateLocation from its callback queues for a
        // new attempt and does not change the list being iterated.
        List<OnLocationListener> listeners = new ArrayList<OnLocationListener>(mListeners);
        mListeners.clear();
        for (OnLocationListener l : listeners) {
            l.onLocationResult(success, mLocation);
        }
        Intent intent = new Intent(ACTION_LOCATION);
        intent.putExtra(EXTRA_IS_SUCCESS, success);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            finish(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Disabling any other provider leaves the pending request running; only the one in use
            // ends the attempt as failed.
            if (provider.equals(mLocatingProvider)) {
                finish(null);
            }
        }
    };
}

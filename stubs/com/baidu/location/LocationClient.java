/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. It hands on to
 * Android's own services: the fix comes from LocationManager (the last known fix of the providers
 * the options allow, else the first update), the city and street address from Geocoder. Each start()
 * delivers one fix, on the main thread, to every registered listener; stop() ends the updates.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private LocationManager mLocationManager;
    private volatile boolean mStarted;

    private final LocationListener mUpdateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocationManager.removeUpdates(this);
            deliver(location);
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
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    /**
     * Gives at most one fix per start(); the SDK keeps locating at the option's scan span when
     * that is 1000 ms or more.
     */
    public void start() {
        mStarted = true;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (mOption.openGps && mOption.locationMode != LocationClientOption.LocationMode.Battery_Saving)
            providers.add(LocationManager.GPS_PROVIDER);
        if (mOption.locationMode != LocationClientOption.LocationMode.Device_Sensors)
            providers.add(LocationManager.NETWORK_PROVIDER);
        try {
            Location best = null;
            for (String provider : providers) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime()))
                    best = last;
            }
            if (best != null) {
                deliver(best);
                return;
            }
            for (String provider : providers) {
                if (mLocationManager.isProviderEnabled(provider))
                    mLocationManager.requestLocationUpdates(provider, 0, 0, mUpdateListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // No location permission: as with the SDK, no fix arrives.
        }
    }

    public void stop() {
        mStarted = false;
        if (mLocationManager != null)
            mLocationManager.removeUpdates(mUpdateListener);
    }

    /** Looks the address up off the main thread (Geocoder may block), then calls the listeners on it. */
    private void deliver(final Location location) {
        new Thread(() -> {
            String city = null;
            String addrStr = null;
            if (mOption.isNeedAddress && Geocoder.isPresent()) {
                try {
                    List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        city = addresses.get(0).getLocality();
                        addrStr = addresses.get(0).getAddressLine(0);
                    }
                } catch (IOException e) {
                    // No geocoder service reachable: the fix goes out without an address.
                }
            }
            final BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude(), city, addrStr);
            mHandler.post(() -> {
                if (mStarted)
                    for (BDLocationListener listener : mListeners)
                        listener.onReceiveLocation(bdLocation);
            });
        }).start();
    }
}

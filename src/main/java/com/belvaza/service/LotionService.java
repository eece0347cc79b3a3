package com.belvaza.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.utils.AppLog;

/**
 * Location service: stores the device's last known position (longitude / latitude) in the
 * ApplicationPreference, then stops itself. Without location permission or a known fix nothing is
 * stored.
 */
public class LotionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Location location = lastKnownLocation();
            if (location != null) {
                ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
                if (preference != null) {
                    preference.setLongitude(String.valueOf(location.getLongitude()));
                    preference.setLatitude(String.valueOf(location.getLatitude()));
                }
            }
        } catch (SecurityException e) {
            AppLog.debug("no location permission: " + e.getMessage());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** The newest fix of the enabled providers, or null. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

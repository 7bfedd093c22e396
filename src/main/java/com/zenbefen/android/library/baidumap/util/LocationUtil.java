/*
 * Picks the most accurate last known fix among the enabled providers and looks up one address for
 * it. It then stores the position and names in Variable and reports to the listener. No fresh fix
 * is requested, so the result depends on fixes the system already holds.
 */
package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

import java.util.List;

/**
 * The device's last known position from Android's location service, with its address from the
 * Geocoder, stored in Variable (LAT, LNG and the province, city and district names).
 */
public class LocationUtil {
    public static void getLocation(Context context, CurrentLocationListener listener) {
        Location best = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service or the coarse location permission, no provider is read, and
        // the listener hears failure.
        if (lm != null && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Accuracy is an error radius in metres, so smaller is better: a 20 m fix replaces
                // a 150 m one.
                if (l != null && (best == null || l.getAccuracy() < best.getAccuracy())) {
                    best = l;
                }
            }
        }
        if (best == null) {
            listener.onReceiveLocationFail();
            return;
        }
        String province = "", city = "", district = "";
        try {
            // Asks for at most one address. Geocoder throws IOException when its service or the
            // network is unavailable; that is caught below, leaving the names empty.
            List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address a = addresses.get(0);
                province = a.getAdminArea() != null ? a.getAdminArea() : "";
                city = a.getLocality() != null ? a.getLocality() : "";
                district = a.getSubLocality() != null ? a.getSubLocality() : "";
            }
        } catch (Exception e) {
            // no address: the position alone is reported
        }
        // Variable is written before the listener runs, so the listener can read the new values. A
        // failed address lookup still overwrites earlier names with empty strings.
        Variable.LAT = String.valueOf(best.getLatitude());
        Variable.LNG = String.valueOf(best.getLongitude());
        Variable.LOCATION_PROVINCE_NAME = province;
        Variable.LOCATION_CITY_NAME = city;
        Variable.LOCATION_DISTRICT_NAME = district;
        listener.onReceiveLocationSuccess(new BDLocation(best.getLatitude(), best.getLongitude(), province, city, district));
    }
}

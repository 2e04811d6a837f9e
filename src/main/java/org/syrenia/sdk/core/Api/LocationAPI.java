/*
 * Android service that receives location updates and keeps only the most recent fix. The
 * coordinate getters read from that fix and cache the values, and toString builds a
 * "[longitude,latitude]" pair from them.
 */
package org.syrenia.sdk.core.Api;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class LocationAPI extends Service implements LocationListener {

    public static final String TAG = LocationAPI.class.getSimpleName();


    /**
     * Last fix passed to onLocationChanged; it stays null until the first update arrives.
     */
    Location location;
    double latitude;
    double longitude;
    /**
     * Refreshes the cached value from the current fix. Before any fix it returns the field default
     * of 0.0, and later it keeps returning the last value seen.
     */
    public double getLatitude(){
        if(location != null){
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public double getLongitude(){
        if(location != null){
            longitude = location.getLongitude();
        }
        return longitude;
    }


    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        Log.d(LocationAPI.TAG,location.toString());
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }



    @Override
    public String toString() {
        // Longitude comes first, so a fix at latitude 35.7, longitude 51.4 prints as
        // "[51.4,35.7]".
        return "[" + getLongitude() + "," + getLatitude() + "]";
    }
}

/*
 * Backs SettingsStore with a SharedPreferences file named by the caller. Every setter writes one
 * fixed key through edit().apply(), which updates memory at once and saves to disk in the
 * background, and each getter reads that key with a fixed default. It also stores a
 * welcome-completed flag outside the interface, reachable only through this concrete type.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsSettings implements SettingsStore {

    private final SharedPreferences prefs;


    public SharedPrefsSettings(Context context, String prefsName) {

        // MODE_PRIVATE limits the file to this app; instances given the same name read and write
        // the same stored values.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

    }





    @Override
    public void setDeviceChosen(int deviceId) {
        prefs.edit().putInt("DEVICE_CHOSEN", deviceId).apply();
    }

    @Override
    public String getM3uPath(String defaultValue) {

        return prefs.getString("M3U_PATH", defaultValue);
    }

    public boolean isCompletedOnWelcomeTv() {
        return prefs.getBoolean("COMPLETED_ON_WELCOMETV", false);
    }

    @Override
    public void setTempRecentLink(String url) {
        prefs.edit().putString("TEMP_RECENT_LINK", url).apply();
    }

    @Override
    public int getRating() {

        return prefs.getInt("RATING", 0);
    }

    @Override
    public void setM3uPath(String url) {
        prefs.edit().putString("M3U_PATH",url).apply();
    }

    public void setCompletedOnWelcomeTv(boolean isCompleted) {

        prefs.edit().putBoolean("COMPLETED_ON_WELCOMETV", isCompleted).apply();
    }

    @Override
    public void setRating(int rating) {
        prefs.edit().putInt("RATING", rating).apply();
    }

    @Override
    public String getTempRecentLink() {
        return  prefs.getString("TEMP_RECENT_LINK", "");
    }

    @Override
    public boolean isFirstTimeLaunch() {

        // Defaults to true, so a fresh install reports a first launch until
        // setFirstTimeLaunch(false) is stored.
        return prefs.getBoolean("IS_FIRST_TIME_LAUNCH",true);
    }

    @Override
    public void setFirstTimeLaunch(boolean isFirstTime) {
        prefs.edit().putBoolean("IS_FIRST_TIME_LAUNCH",isFirstTime).apply();
    }

    @Override
    public int getTotalItems() {
        return prefs.getInt("TOTAL_ITEMS", 0);
    }

    @Override
    public int getDeviceChosen() {
        // -1 is returned while no device id has been stored.
        return prefs.getInt("DEVICE_CHOSEN", -1);
    }

    @Override
    public void setTotalItems(int value) {
        prefs.edit().putInt("TOTAL_ITEMS", value).apply();
    }
}

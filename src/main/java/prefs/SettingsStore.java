/*
 * Declares paired getters and setters for persisted settings: chosen device id, M3U path,
 * temporary recent link, rating, first-launch flag and total item count.
 */
package prefs;

public interface SettingsStore {

    void setDeviceChosen(int id);

    String getM3uPath(String defaultValue);

    void setTempRecentLink(String url);

    int getRating();

    void setM3uPath(String url);

    void setRating(int value);

    String getTempRecentLink();

    boolean isFirstTimeLaunch();

    void setFirstTimeLaunch(boolean isFirstTime);

    int getTotalItems();

    int getDeviceChosen();

    void setTotalItems(int value);
}

/*
 * Extends the activity view contract with one callback that receives the recent items to display.
 */
package app.recent;

import java.util.List;

import app.base.ActivityView;

public interface RecentView extends ActivityView {
    void showRecentList(List recentItems);
}

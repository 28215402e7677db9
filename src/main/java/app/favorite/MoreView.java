/*
 * Declares the one callback through which MorePresenterImpl hands a loaded category's channels to
 * the screen.
 */
package app.favorite;

import java.util.List;

import app.base.ActivityView;

public interface MoreView extends ActivityView {

    /**
     * Called after the same list has been copied into AppState.currentChannels.
     */
    void showChannels(List channelList);
}

/*
 * Builds a VideosProvider for history channels, handing it Channel::getUrl to read each item's
 * url.
 */
package playlist;

import model.Channel;

/**
 * Next and previous channel of the history list the TV player was opened from.
 */
public class HisVideosProvider extends VideosProvider<Channel> {
    public HisVideosProvider() {
        super(Channel::getUrl);
    }
}

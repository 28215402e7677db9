/*
 * Builds a VideosProvider for channels, handing it Channel::getUrl to read each item's url.
 */
package playlist;

import model.Channel;

/**
 * Next and previous channel of the playlist list the TV player was opened from.
 */
public class AllVideosProvider extends VideosProvider<Channel> {
    public AllVideosProvider() {
        super(Channel::getUrl);
    }
}

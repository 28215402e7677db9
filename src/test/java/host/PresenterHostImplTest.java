/*
 * Checks the data jobs the screens reach through PresenterHost, taken each time from the running
 * application's component. One test covers lookups that find nothing and the favourites table
 * refusing a duplicate key. The other sets preferences through one host and reads them back
 * through a host from a newly built component, showing that they are persisted rather than held by
 * the component.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.torlavan.iptv.player.livetv.ThisApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.AppModule;
import app.host.PresenterHost;
import injection.AppComponentImpl;
import model.FavoriteItem;

/** The data jobs, reached as the screens reach them: ThisApp -> app component -> PresenterHost. */
@RunWith(RobolectricTestRunner.class)
public class PresenterHostImplTest {

    private static PresenterHost host() {
        ThisApp app = (ThisApp) RuntimeEnvironment.getApplication();
        return app.getAppComponent().getServices();
    }

    private static FavoriteItem favourite(String name, String url) {
        FavoriteItem item = new FavoriteItem();
        item.setName(name);
        item.setUrl(url);
        item.setIcon("http://127.0.0.1/" + name + ".png");
        return item;
    }

    @Test
    public void unknownUrlGivesNullAndAStoredKeyIsNotStoredTwice() {
        PresenterHost host = host();
        assertNull(host.findFavorite("http://127.0.0.1/none"));
        assertNull(host.getRecentByUrl("http://127.0.0.1/none"));
        assertNull(host.getPlaylistByPath("/sdcard/none.m3u"));

        FavoriteItem item = favourite("News", "http://127.0.0.1/news");
        // The returned row id is stored as channelId, so the second insert carries the stored
        // row's key.
        item.channelId = (int) host.insertFavoriteItem(item);
        try {
            host.insertFavourite(item);
            fail("a second row with the same key");
        } catch (SQLiteConstraintException expected) {
            assertEquals(1, host.getFavoriteItems().size());
        }
    }

    @Test
    public void settingsOutliveTheComponent() {
        PresenterHost host = host();
        // The argument comes back when nothing is stored. Robolectric gives each test a fresh
        // application, so first launch is still true here.
        assertEquals("/system/etc/playlist.m3u", host.getPreferenceString("/system/etc/playlist.m3u"));
        assertTrue(host.isFirstTimeLaunch());
        host.setDeviceChosen(1);
        host.setFirstTimeLaunch(false);
        host.setRating(4);
        host.filterPlaylists("/sdcard/IPTVLite/news.m3u");

        // A new component on a fresh AppModule shares no objects with the first, so these values
        // must come from storage.
        PresenterHost next = AppComponentImpl.builder()
                .setModule(new AppModule(RuntimeEnvironment.getApplication())).build().getServices();
        assertEquals(1, next.getDeviceChosen());
        assertFalse(next.isFirstTimeLaunch());
        assertEquals(4, next.getRating());
        assertEquals("/sdcard/IPTVLite/news.m3u", next.getPreferenceString("/system/etc/playlist.m3u"));
    }
}

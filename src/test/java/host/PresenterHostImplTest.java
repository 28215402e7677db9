package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.torlavan.iptv.player.livetv.ThisApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.AppModule;
import app.favourite.FavouritePresenterFactory;
import app.host.PresenterHost;
import injection.AppComponentImpl;
import model.Channel;
import model.FavoriteItem;
import model.PlaylistItem;
import store.FavoriteStore;

/** The data jobs, reached as the screens reach them: ThisApp -> app component -> PresenterHost. */
@RunWith(RobolectricTestRunner.class)
public class PresenterHostImplTest {

    private static PresenterHost host() {
        ThisApp app = (ThisApp) RuntimeEnvironment.getApplication();
        assertSame(app.getAppComponent().getServices(), app.getAppComponent().getServices());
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
    public void favouritesAddFindUpdateDeleteAndClear() {
        PresenterHost host = host();
        int id = (int) host.insertFavoriteItem(favourite("News", "http://127.0.0.1/news"));
        host.addFavorite(favourite("Arts", "http://127.0.0.1/arts"));

        FavoriteItem news = host.getFavoriteItem(id);
        assertEquals("http://127.0.0.1/news", news.getUrl());
        assertEquals("Arts", host.findFavorite("http://127.0.0.1/arts").getName());
        news.setName("World news");
        assertEquals(1, host.updateFavoriteItem(news));
        assertEquals("World news", host.getFavourite("http://127.0.0.1/news").getTitle());

        assertEquals(1, host.deleteFavoriteItem(news));
        assertNull(host.getFavoriteByUrl("http://127.0.0.1/news"));
        // The TV screens' own store sees the same table.
        assertEquals(1, new FavoriteStore(RuntimeEnvironment.getApplication()).getFavorites().size());

        // "Clear favourites" on the phone.
        FavouritePresenterFactory.create(host).dismissLoading();
        assertTrue(host.getFavoriteItems().isEmpty());
    }

    @Test
    public void unknownUrlGivesNullAndAStoredKeyIsNotStoredTwice() {
        PresenterHost host = host();
        assertNull(host.findFavorite("http://127.0.0.1/none"));
        assertNull(host.getRecentByUrl("http://127.0.0.1/none"));
        assertNull(host.getPlaylistByPath("/sdcard/none.m3u"));

        FavoriteItem item = favourite("News", "http://127.0.0.1/news");
        item.channelId = (int) host.insertFavoriteItem(item);
        try {
            host.insertFavourite(item);
            fail("a second row with the same key");
        } catch (SQLiteConstraintException expected) {
            assertEquals(1, host.getFavoriteItems().size());
        }
    }

    @Test
    public void recentAddFindDeleteAndClear() {
        PresenterHost host = host();
        Channel channel = new Channel();
        channel.setName("News");
        channel.setUrl("http://127.0.0.1/news");
        channel.setGroup("World");
        host.insertRecent(channel);
        channel.setUrl("http://127.0.0.1/arts");
        host.insertChannel(channel);

        assertEquals("World", host.getChannelByUrl("http://127.0.0.1/news").getGroup());
        assertEquals(1, host.deleteRecent("http://127.0.0.1/news"));
        assertNull(host.findChannel("http://127.0.0.1/news"));
        assertEquals(1, host.getAllRecent().size());

        host.deleteAllRecent();
        assertTrue(host.getAllRecent().isEmpty());
    }

    @Test
    public void playlistsInsertFindUpdateDeleteAndClear() {
        PresenterHost host = host();
        for (String name : new String[] {"news.m3u", "arts.m3u"}) {
            PlaylistItem item = new PlaylistItem();
            item.setPath("/sdcard/IPTVLite/" + name);
            item.setName(name);
            item.setUrl("http://127.0.0.1/" + name);
            item.setDate("01-12-2026 10:00");
            host.insertPlaylist(item);
        }
        host.updatePlaylistDate("15-12-2026 23:00", "/sdcard/IPTVLite/news.m3u");
        PlaylistItem news = host.findPlaylist("/sdcard/IPTVLite/news.m3u");
        assertEquals("15-12-2026 23:00", news.getDate());
        assertEquals("01-12-2026 10:00", host.getPlaylistByPath("/sdcard/IPTVLite/arts.m3u").getDate());
        assertEquals(2, host.getPlaylistCount());

        assertEquals(1, host.deletePlaylist(news.getId()));
        assertEquals(1, host.getPlaylists().size());
        host.clearPlaylists();
        assertEquals(0, host.getPlaylistCount());
    }

    @Test
    public void settingsOutliveTheComponent() {
        PresenterHost host = host();
        assertEquals("/system/etc/playlist.m3u", host.getPreferenceString("/system/etc/playlist.m3u"));
        assertTrue(host.isFirstTimeLaunch());
        host.setDeviceChosen(1);
        host.setFirstTimeLaunch(false);
        host.setRating(4);
        host.filterPlaylists("/sdcard/IPTVLite/news.m3u");

        PresenterHost next = AppComponentImpl.builder()
                .setModule(new AppModule(RuntimeEnvironment.getApplication())).build().getServices();
        assertEquals(1, next.getDeviceChosen());
        assertFalse(next.isFirstTimeLaunch());
        assertEquals(4, next.getRating());
        assertEquals("/sdcard/IPTVLite/news.m3u", next.getPreferenceString("/system/etc/playlist.m3u"));
    }
}

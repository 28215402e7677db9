/*
 * Plays a live channel, favorite or history entry in a Leanback video screen, with a related-items
 * row beneath the transport controls. AppState supplies the starting title, subtitle and URL, and
 * AppState.playSource picks one of three lists for next/previous and the related row. onCreate
 * picks the provider and navigator, builds the player adapter and glue, requests audio focus,
 * starts playback, and then builds the rows. Navigation and row clicks go through the play helpers
 * and then write the chosen item back into AppState. The thumbs up and down handlers read that
 * AppState to add or remove the playing item in FavoriteStore.
 */
package com.torlavan.iptv.player.livetv.ui.television.tvplayer;

import app.util.AppState;
import app.util.StringUtil;
import app.tv.presenter.LiveCardPresenter;
import app.tv.presenter.SeriesCardPresenter;
import app.tv.presenter.VodCardPresenter;
import app.seekbar.ThumbnailSeekProvider;
import playlist.AllVideosProvider;
import playlist.FavVideosProvider;
import playlist.HisVideosProvider;
import store.FavoriteStore;
import model.FavoriteItem;
import model.Channel;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.leanback.app.VideoFragment;
import androidx.leanback.app.VideoFragmentGlueHost;
import androidx.leanback.media.PlaybackGlue;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.torlavan.iptv.player.livetv.R;

import java.util.Objects;

public class TVVideoPlayerFragment extends VideoFragment implements PlaybackActionListener, TvPlaybackGlue.PlaybackNavigator {

    /**
     * Binds the glue to this fragment's video surface and controls; it is attached in onCreate
     * through setHost.
     */
    final VideoFragmentGlueHost glueHost = new VideoFragmentGlueHost(this);
    /**
     * Handed to requestAudioFocus in onCreate and to abandonAudioFocus in onDestroy. Focus changes
     * in between are not acted on.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
        }
    };
    /**
     * Created in onCreate before the glue, so every method that reaches it runs after onCreate.
     */
    private TvPlayerAdapter playerAdapter;
    private TvPlaybackGlue playbackGlue;
    /**
     * Last item returned by the navigator for each source; they start as empty objects until the
     * first next or previous.
     */
    private Channel currentItem = new Channel();
    private FavoriteItem currentFav = new FavoriteItem();
    private Channel currentHis = new Channel();
    private AllVideosProvider allProvider;
    private FavVideosProvider favProvider;
    private HisVideosProvider hisProvider;
    /**
     * Only one of its three providers is non-null, matching AppState.playSource as it was in
     * onCreate.
     */
    private ProviderNavigator navigator;
    private FavoriteStore favoriteStore;
    /**
     * Assigned in buildAdapter with a presenter chosen by play source; it stays unassigned if
     * playSource matches none of the three cases.
     */
    private ArrayObjectAdapter relatedAdapter;


    public TVVideoPlayerFragment() {
    }


    /**
     * These transport methods only forward to the glue, so they need onCreate to have run first.
     */
    public void togglePlayback() {
        playbackGlue.togglePlayback();
    }

    public void skipNext() {
        playbackGlue.next();
    }

    public void skipPrevious() {
        playbackGlue.previous();
    }

    public void rewind() {
        playbackGlue.rewind();
    }

    public void fastForward() {
        playbackGlue.fastForward();
    }

    /**
     * Starts playing the video if the glue is ready.
     * Otherwise, it adds a player callback to start playing when the glue is ready.
     *
     * @param glue The glue to start the playback from.
     */
    static void playWhenPrepared(PlaybackGlue glue) {
        // When the glue is already prepared, playback starts at once and no callback is
        // registered.
        if (glue.isPrepared()) {
            glue.play();
        } else {
            glue.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
                @Override
                public void onPreparedStateChanged(PlaybackGlue glue) {
                    if (glue.isPrepared()) {
                        // The callback removes itself before playing, so it fires at most once and
                        // later prepared-state changes do not start playback again.
                        glue.removePlayerCallback(this);
                        glue.play();
                    }
                }
            });
        }
    }

    /**
     * Forwards to the player adapter directly rather than to the ProviderNavigator.
     */
    @Override
    public void onNext() {
        playerAdapter.next();
    }

    @Override
    public void onPrevious() {
        playerAdapter.previous();
    }


    @Override
    public void onThumbsDown(Action action) {
        // Built from AppState rather than the glue, so it names whatever navigation or a row click
        // last stored there.
        FavoriteItem item = new FavoriteItem();
        item.setTitle(AppState.currentTitle);
        item.setSubtitle(AppState.currentSubtitle);
        item.setUrl(AppState.channelUrl);
        item.setLogo(AppState.currentLogo);
        // The application context outlives this screen, so the result shows after leaving it.
        final Context context = getActivity().getApplicationContext();

        // Lookup and delete run off the main thread. The task returns true only when a row with
        // that URL existed, and the toast shows only then, so removing a non-favorite shows
        // nothing.
        new AsyncTask<Boolean, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Boolean... loadFav) {
                if (favoriteStore.findByUrl(item.getUrl()) != null) {
                    favoriteStore.deleteByUrl(item.getUrl());
                    return true;
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result) {
                    Toast.makeText(context, context.getString(R.string.removed_favorite), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();

        // The cast assumes the glue delivers a ThumbsDownAction here, and it throws otherwise. The
        // toggle happens at once, before the background delete finishes.
        PlaybackControlsRow.ThumbsDownAction thumbsDownAction = (PlaybackControlsRow.ThumbsDownAction) action;
        playbackGlue.toggleAction(thumbsDownAction);
    }

    @Override
    public void onThumbsUp(Action action) {

        FavoriteItem item = new FavoriteItem();
        item.setTitle(AppState.currentTitle);
        item.setSubtitle(AppState.currentSubtitle);
        item.setUrl(AppState.channelUrl);
        item.setLogo(AppState.currentLogo);
        final Context context = getActivity().getApplicationContext();

        // Inserts only when no row has this URL, so favorites stay unique by URL. Either outcome
        // returns a message, so a toast always appears.
        new AsyncTask<String, Void, String>() {
            private FavoriteItem favoriteItem = item;

            @Override
            protected String doInBackground(String... loadFav) {
                String toastMessage = "";
                if (favoriteStore.findByUrl(favoriteItem.getUrl()) == null) {
                    favoriteStore.insert(favoriteItem);
                    toastMessage = context.getString(R.string.added_fav);
                } else {
                    toastMessage = context.getString(R.string.already_fav);
                }
                return toastMessage;
            }

            @Override
            protected void onPostExecute(String toastMessage) {
                super.onPostExecute(toastMessage);
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
            }
        }.execute();

        PlaybackControlsRow.ThumbsUpAction thumbsUpAction = (PlaybackControlsRow.ThumbsUpAction) action;
        playbackGlue.toggleAction(thumbsUpAction);
    }

    private void playChannel(Channel channel) {
        playbackGlue.setTitle(channel.getTitle());
        playbackGlue.setSubtitle(channel.getSubtitle());

        if(channel.getUrl().contains("http")||channel.getUrl().contains("rtmp")) {
            ((TvPlayerAdapter) playbackGlue.getPlayerAdapter()).setDataSource(Uri.parse(channel.getUrl()));
        }
        else {
            ((TvPlayerAdapter) playbackGlue.getPlayerAdapter()).setDataSource(Uri.parse(StringUtil.decodeReversed(channel.getUrl())));
        }
        // The data source was just replaced, so playback waits for the adapter to report prepared.
        playWhenPrepared(playbackGlue);
    }

    /**
     * Same URL rule as playChannel, applied to a stored favorite.
     */
    private void playFavorite(FavoriteItem favorite) {
        playbackGlue.setTitle(favorite.getTitle());
        playbackGlue.setSubtitle(favorite.getSubtitle());

        if(favorite.getUrl().contains("http")||favorite.getUrl().contains("rtmp")) {
            ((TvPlayerAdapter) playbackGlue.getPlayerAdapter()).setDataSource(Uri.parse(favorite.getUrl()));
        }
        else {
            ((TvPlayerAdapter) playbackGlue.getPlayerAdapter()).setDataSource(Uri.parse(StringUtil.decodeReversed(favorite.getUrl())));
        }

        playWhenPrepared(playbackGlue);
    }

    /**
     * Same URL rule as playChannel, used for history entries.
     */
    private void playHistory(Channel history) {
        playbackGlue.setTitle(history.getTitle());
        playbackGlue.setSubtitle(history.getSubtitle());

        if(history.getUrl().contains("http")||history.getUrl().contains("rtmp")) {
            ((TvPlayerAdapter) playbackGlue.getPlayerAdapter()).setDataSource(Uri.parse(history.getUrl()));
        }
        else {
            ((TvPlayerAdapter) playbackGlue.getPlayerAdapter()).setDataSource(Uri.parse(StringUtil.decodeReversed(history.getUrl())));
        }
        playWhenPrepared(playbackGlue);
    }

    /**
     * Builds two rows: the glue's controls row, matched to its presenter by runtime class, and one
     * ListRow of related items.
     */
    private ArrayObjectAdapter buildAdapter() {
        ClassPresenterSelector selector = new ClassPresenterSelector();
        selector.addClassPresenter(playbackGlue.getControlsRow().getClass(),
                playbackGlue.getPlaybackRowPresenter());
        selector.addClassPresenter(ListRow.class, new ListRowPresenter());

        ArrayObjectAdapter adapter = new ArrayObjectAdapter(selector);
        adapter.add(playbackGlue.getControlsRow());

        HeaderItem gridHeader = new HeaderItem(getString(R.string.related_movies));

        // Each case picks a card presenter for its source and fills the row one second later
        // through a Handler on the current thread's looper.
        switch (AppState.playSource) {

            case "PLAY_FORM_FAV":
                VodCardPresenter vodCardPresenter = new VodCardPresenter();
                relatedAdapter = new ArrayObjectAdapter(vodCardPresenter);
                new Handler().postDelayed(() -> loadRelatedFav(), 1000);
                break;
            case "PLAY_FORM_HIS":
                SeriesCardPresenter seriesCardPresenter = new SeriesCardPresenter();
                relatedAdapter = new ArrayObjectAdapter(seriesCardPresenter);
                new Handler().postDelayed(() -> loadRelatedHis(), 1000);
                break;
            case "PLAY_FORM_ALL":
                LiveCardPresenter liveCardPresenter = new LiveCardPresenter();
                relatedAdapter = new ArrayObjectAdapter(liveCardPresenter);
                new Handler().postDelayed(() -> loadRelatedAll(), 1000);
                break;
        }


        // The row is added with an empty adapter; its items arrive when the delayed load runs.
        adapter.add(new ListRow(gridHeader, relatedAdapter));

        // The click listener is set here so it is in place with the row it serves.
        setOnItemViewClickedListener(new ItemClickListener());
        return adapter;
    }

    private void loadRelatedAll() {
        // Inserting at index 0 of an empty adapter keeps the list order of AppState.allChannels.
        relatedAdapter.addAll(0, AppState.allChannels);
    }

    private void loadRelatedFav() {
        // Favorites come from AppState.currentList, the same list given to the favorite provider
        // in onCreate.
        relatedAdapter.addAll(0, AppState.currentList);
    }

    private void loadRelatedHis() {
        // History entries come from AppState.historyChannels, the same list given to the history
        // provider.
        relatedAdapter.addAll(0, AppState.historyChannels);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first, so the thumbs handlers always find a store.
        favoriteStore = new FavoriteStore(getActivity());

        // Only the provider for the current source is built and fed its AppState list. The other
        // two navigator slots are null, and the navigator's switch on the same playSource reaches
        // only the filled one.
        switch (AppState.playSource) {
            case "PLAY_FORM_FAV":
                favProvider = new FavVideosProvider();
                favProvider.setItems(AppState.currentList);
                navigator = new ProviderNavigator(null, favProvider, null);
                break;
            case "PLAY_FORM_HIS":
                hisProvider = new HisVideosProvider();
                hisProvider.setItems(AppState.historyChannels);
                navigator = new ProviderNavigator(null, null, hisProvider);
                break;
            case "PLAY_FORM_ALL":
                allProvider = new AllVideosProvider();
                allProvider.setItems(AppState.allChannels);
                navigator = new ProviderNavigator(allProvider, null, null);
                break;
        }


        playerAdapter = new TvPlayerAdapter(getActivity());

        playerAdapter.setDisplayMode(Integer.MIN_VALUE);

        // The navigator must exist before this line because the glue receives it here.
        playbackGlue = new TvPlaybackGlue(getActivity(), playerAdapter, this,navigator);
        playbackGlue.setHost(glueHost);

        // Logo is not copied because playChannel reads only title, subtitle and URL.
        Channel current = new Channel();
        current.setTitle(AppState.currentTitle);
        current.setSubtitle(AppState.currentSubtitle);
        current.setUrl(AppState.channelUrl);


        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        Objects.requireNonNull(audioManager);
        // A refused focus request is only logged, and playback still goes ahead.
        if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.w("VideoConExoPlayer", "video player cannot obtain audio focus!");
        }



        // Attached before playback starts, so seeking has thumbnails from the first frame shown.
        ThumbnailSeekProvider.attachSeekProvider(playbackGlue);
        // Playback starts before the rows are built; buildAdapter needs the glue's controls row to
        // exist.
        playChannel(current);
        setBackgroundType(BG_LIGHT);
        setAdapter(buildAdapter());
    }

    @Override
    public void onPause() {
        // The null check covers the window in which onCreate has not yet built the glue.
        if (playbackGlue != null) {
            playbackGlue.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (playbackGlue != null) {
            // Resumes on every return to the screen, whatever state playback was in before the
            // pause.
            playbackGlue.play();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        super.onDestroy();
    }

    /**
     * Forwards to the player adapter, which must already exist from onCreate.
     */
    public void reset() {
        playerAdapter.reset();
    }

    /**
     * An inner class, so it can call the fragment's play helpers and write its current-item
     * fields.
     */
    class ProviderNavigator implements TvPlaybackGlue.PlaybackNavigator {
        private AllVideosProvider allProvider;
        private FavVideosProvider favProvider;
        private HisVideosProvider hisProvider;

        ProviderNavigator(AllVideosProvider allProvider, FavVideosProvider favProvider, HisVideosProvider hisProvider) {
            this.allProvider = allProvider;
            this.favProvider = favProvider;
            this.hisProvider = hisProvider;
        }


        @Override
        public void onNext() {
            // Asks the matching provider for the next item and plays it before writing it into
            // AppState, so a later thumbs action refers to the new item.
            switch (AppState.playSource) {
                case "PLAY_FORM_ALL":
                    currentItem = allProvider.getNext();
                    playChannel(currentItem);
                    AppState.currentTitle = currentItem.getTitle();
                    AppState.currentSubtitle = currentItem.getSubtitle();
                    AppState.channelUrl = currentItem.getUrl();
                    AppState.currentLogo = currentItem.getLogo();

                    break;
                case "PLAY_FORM_FAV":
                    currentFav = favProvider.getNext();
                    playFavorite(currentFav);
                    AppState.currentTitle = currentFav.getTitle();
                    AppState.currentSubtitle = currentFav.getSubtitle();
                    AppState.channelUrl = currentFav.getUrl();
                    AppState.currentLogo = currentFav.getLogo();
                    break;
                case "PLAY_FORM_HIS":
                    currentHis = hisProvider.getNext();
                    playHistory(currentHis);
                    AppState.currentTitle = currentHis.getTitle();
                    AppState.currentSubtitle = currentHis.getSubtitle();
                    AppState.channelUrl = currentHis.getUrl();
                    AppState.currentLogo = currentHis.getLogo();
                    break;
            }
        }


        @Override
        public void onPrevious() {
            // Mirrors onNext with getPrevious, reading the same playSource so only the provider
            // built in onCreate is touched.
            switch (AppState.playSource) {
                case "PLAY_FORM_ALL":
                    currentItem = allProvider.getPrevious();
                    playChannel(currentItem);
                    AppState.currentTitle = currentItem.getTitle();
                    AppState.currentSubtitle = currentItem.getSubtitle();
                    AppState.channelUrl = currentItem.getUrl();
                    AppState.currentLogo = currentItem.getLogo();

                    break;
                case "PLAY_FORM_FAV":
                    currentFav = favProvider.getPrevious();
                    playFavorite(currentFav);
                    AppState.currentTitle = currentFav.getTitle();
                    AppState.currentSubtitle = currentFav.getSubtitle();
                    AppState.channelUrl = currentFav.getUrl();
                    AppState.currentLogo = currentFav.getLogo();
                    break;
                case "PLAY_FORM_HIS":
                    currentHis = hisProvider.getPrevious();
                    playHistory(currentHis);
                    AppState.currentTitle = currentHis.getTitle();
                    AppState.currentSubtitle = currentHis.getSubtitle();
                    AppState.channelUrl = currentHis.getUrl();
                    AppState.currentLogo = currentHis.getLogo();
                    break;
            }
        }

    }

    /**
     * Plays a clicked card only when its class fits the current source, Channel for all and
     * history and FavoriteItem for favorites. Any other item is ignored.
     */
    private final class ItemClickListener implements OnItemViewClickedListener, PlaybackActionListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            // After playing, the clicked item's fields go into AppState, as in navigation, so
            // thumbs actions and later screens see it.
            switch (AppState.playSource) {
                case "PLAY_FORM_ALL":
                    if (item instanceof Channel) {
                        Channel channel = (Channel) item;
                        playChannel(channel);
                        AppState.currentTitle = channel.getTitle();
                        AppState.currentSubtitle = channel.getSubtitle();
                        AppState.channelUrl = channel.getUrl();
                        AppState.currentLogo = channel.getLogo();

                    }
                    break;
                case "PLAY_FORM_FAV":
                    if (item instanceof FavoriteItem) {
                        FavoriteItem channel = (FavoriteItem) item;
                        playFavorite(channel);
                        AppState.currentTitle = channel.getTitle();
                        AppState.currentSubtitle = channel.getSubtitle();
                        AppState.channelUrl = channel.getUrl();
                        AppState.currentLogo = channel.getLogo();

                    }
                    break;
                case "PLAY_FORM_HIS":
                    if (item instanceof Channel) {
                        Channel channel = (Channel) item;
                        playHistory(channel);
                        AppState.currentTitle = channel.getTitle();
                        AppState.currentSubtitle = channel.getSubtitle();
                        AppState.channelUrl = channel.getUrl();
                        AppState.currentLogo = channel.getLogo();
                    }
                    break;
            }
        }

        /**
         * Both thumbs methods here are empty; thumbs actions are handled by the fragment's own
         * onThumbsUp and onThumbsDown.
         */
        @Override
        public void onThumbsUp(Action action) {

        }

        @Override
        public void onThumbsDown(Action action) {

        }
    }
}

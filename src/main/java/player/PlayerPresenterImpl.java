/*
 * Presents the media player screen: touches, control clicks and lifecycle callbacks become calls
 * on the PlayerView2 from getView(), and touch-gesture state is kept in fields between events.
 * Slow work runs in AsyncTask background steps whose results reach the view in onPostExecute. That
 * work covers stream status checks, playlist loading, and favorite or recent lookups through
 * getModule(). URLs are played either as given or, when they lack a known scheme word, after
 * StringUtil.decodeReversed. Volume, sound and full-screen state are read from or written to
 * AppState.
 */
package player;

import app.util.AppState;
import app.util.NetworkUtils;
import app.util.StringUtil;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.torlavan.iptv.player.livetv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.FavoriteItem;

import com.google.android.exoplayer2.ExoPlayer;

import com.google.android.exoplayer2.source.MediaSource;

import model.Channel;

import app.base.PresenterImpl;

import app.host.PresenterHost;

import logging.AppLogger;

public class PlayerPresenterImpl extends PresenterImpl<PlayerView2> implements PlayerPresenter {
    /**
     * Width of the touched view, captured on each ACTION_DOWN to split the view into a left and a
     * right half.
     */
    private int screenWidth;
    /**
     * Start of the current gesture; every ACTION_MOVE measures from this point, not from the
     * previous move.
     */
    private float startX;
    private float startY;
    /**
     * Which half the gesture began in. A touch exactly on the midpoint keeps the flags from the
     * previous gesture.
     */
    private boolean swipeLeft;
    private boolean swipeRight;
    /**
     * Distances moved from the start point, rounded up by Math.ceil and only compared with each
     * other.
     */
    private long deltaX;
    private long deltaY;

    /**
     * Raw playlist that loadFromIntent fills or replaces and then hands to the view.
     */
    private List items = new ArrayList();
    /**
     * Scratch object for copying favorites and recent channels; each loop pass replaces it with a
     * new Channel.
     */
    private Channel currentItem = new Channel();

    PlayerPresenterImpl(PresenterHost host) {
        super(host);
    }

    /**
     * The check runs only when NetworkUtils reports a connection. The status request runs in the
     * background, and the alert is shown afterwards from onPostExecute.
     */
    private void checkLink(String link) {
        if (NetworkUtils.checkNetworkWithToast(getView().getActivity())) {
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    return NetworkUtils.checkStreamStatus(strings[0]);
                }

                @Override
                protected void onPostExecute(String status) {
                    super.onPostExecute(status);

                    // The status counts as good if it contains 200, 301 or 302 anywhere, so "HTTP
                    // 302" passes while "404 Not Found" raises the broken-link alert.
                    if (!(status.contains("200") || status.contains("301") ||
                            status.contains("302"))) {
                        getView().showAlert(getView().getActivity().getString(R.string.broken_link));
                    }
                }

            }.execute(link);
        }
    }

    /**
     * soundOn true mutes and false unmutes, so the argument is the state before the toggle.
     */
    public void onVolumeToggled(boolean soundOn) {
        if (soundOn) {
            getView().mute();
        } else {
            getView().unmute();
        }
    }

    /**
     * zoomed true switches to fit and false to fill, which flips the current mode.
     */
    public void onResizeToggled(boolean zoomed) {
        if (zoomed) {
            getView().fitVideo();
        } else {
            getView().fillVideo();
        }
    }

    /**
     * Steps up one speed: the current label picks the next setter, e.g. "2X" calls setSpeed3x. Any
     * other label, such as "5X", resets the speed.
     */
    public void onSpeedSelected(String currentSelectedSpeed) {
        switch (currentSelectedSpeed) {
            case "1X":
                getView().setSpeed2x();
                break;

            case "2X":
                getView().setSpeed3x();
                break;

            case "3X":
                getView().setSpeed4x();
                break;

            case "4X":
                getView().setSpeed5x();
                break;

            default:
                getView().resetSpeed();
                break;
        }
    }

    @Override
    public void seekBack(long currentPos) {
        // Seeks only when the position is at least 10000, then steps back 5000. For example, 12000
        // goes to 7000 and 8000 stays put, so the target is never below 5000.
        if (currentPos >= 10000) {
            getView().seekTo(currentPos - 5000);
        }
    }

    @Override
    public void stopPlayer(ExoPlayer player) {
        // A null player is ignored and any exception is swallowed; the player is only paused, not
        // released.
        if (player != null) {
            try {
                player.setPlayWhenReady(false);
                player.getPlaybackState();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void setControlsVisibility(int visibility) {
        // Anything other than VISIBLE, including GONE, makes the controls INVISIBLE and also
        // closes the playlist.
        if (visibility == View.VISIBLE) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.INVISIBLE);
            getView().hidePlaylist();
        }
    }

    @Override
    public void onTouch(boolean hasLocked, View v, MotionEvent event, AudioManager audioManager) {
        // While locked, every touch is ignored and no gesture field changes.
        if (!hasLocked) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    screenWidth = v.getWidth();
                    startX = event.getX();
                    startY = event.getY();
                    // Integer halving: a width of 1081 splits at 540, so an x of exactly 540.0
                    // sets neither flag.
                    if (event.getX() < screenWidth / 2) {
                        swipeLeft = true;
                        swipeRight = false;
                    } else if (event.getX() > screenWidth / 2) {
                        swipeLeft = false;
                        swipeRight = true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Every move event unmutes the sound, before any volume change.
                    getView().unmute();
                    float endX = event.getX();
                    float endY = event.getY();
                    // For example, a start of (900, 200) and a move to (905, 260) give deltaX 5
                    // and deltaY 60, which counts as a vertical swipe.
                    deltaX = (long) Math.ceil(event.getX() - startX);
                    deltaY = (long) Math.ceil(event.getY() - startY);

                    // a mostly vertical swipe on the right half changes the volume
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        if (swipeLeft) {
                            AppLogger.debug("ignore");
                        } else if (swipeRight) {
                            // Screen y grows downward, so dragging down lowers the volume and
                            // dragging up raises it. This happens by one adjustVolume step on each
                            // move event while the finger stays below or above the start.
                            if (startY < endY) {
                                audioManager
                                        .adjustVolume(AudioManager.ADJUST_LOWER,
                                                AudioManager.FLAG_PLAY_SOUND);
                                // The icon follows the music stream volume read after the
                                // adjustment, and the same value is stored in AppState.volume
                                // before the view redraws its level.
                                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                                    getView().showVolumeIcon(R.drawable.ic_volume_zero);
                                } else {
                                    getView().showVolumeIcon(R.drawable.ic_volume_on);
                                }
                                AppState.volume = audioManager
                                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                                getView().updateVolumeLevel();
                            } else if (startY > endY) {
                                audioManager
                                        .adjustVolume(AudioManager.ADJUST_RAISE,
                                                AudioManager.FLAG_PLAY_SOUND);
                                // Raising never shows the zero icon, so if the volume is still 0
                                // the earlier icon stays.
                                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                                    getView().showVolumeIcon(R.drawable.ic_volume_on);
                                }
                                AppState.volume = audioManager
                                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                                getView().updateVolumeLevel();
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Lifting the finger hides the overlay; the start fields keep their values
                    // until the next ACTION_DOWN.
                    getView().hideOverlay(8);
                    break;
            }
        }
    }

    @Override
    public void loadFromIntent(Intent intent) {
        new AsyncTask<Void, Void, List>() {

            @Override
            protected List doInBackground(Void... voids) {
                // The "from" extra picks the source. Favorite and recent entries are copied into
                // new Channel objects with name, URL and logo and appended to items, so entries
                // from earlier calls remain. "Main" and "more" make items refer to the AppState
                // list itself. Any other value returns items unchanged.
                switch (intent.getStringExtra("from")) {
                    case "favorite":
                        for (FavoriteItem item : AppState.favourites) {
                            currentItem = new Channel();
                            currentItem.setName(item.getName());
                            currentItem.setUrl(item.getUrl());
                            currentItem.setLogo(item.getLogo());
                            items.add(currentItem);
                        }
                        break;

                    case "Main":
                        items = AppState.channelsByCategory.get(intent.getStringExtra("CATEGORY"));
                        break;

                    case "recent":
                        for (Channel i : AppState.recentList) {
                            currentItem = new Channel();
                            currentItem.setName(i.getName());
                            currentItem.setUrl(i.getUrl());
                            currentItem.setLogo(i.getLogo());
                            items.add(currentItem);
                        }
                        break;

                    case "more":
                        items = AppState.currentChannels;
                        break;
                }
                return items;
            }

            @Override
            protected void onPostExecute(List list) {
                super.onPostExecute(list);
                // A null list leaves the playlist as it was.
                if (list != null) {
                    try {
                        // Sorting needs Comparable elements; if it throws, the same list is set
                        // unsorted.
                        Collections.sort(list);
                        getView().setPlaylist(list);
                    } catch (Exception ignore) {
                        getView().setPlaylist(list);
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onControlAction(int id, String currentSelectedSpeed, boolean vResize,
                                MediaSource mediaSource, int currentFullScreenState, boolean hasPlaylist) {
        // Only the argument tied to the clicked id is read, and unknown ids do nothing. The volume
        // toggle reads AppState.soundOn, not an argument.
        if (id == R.id.tv_play_back_speed) {
            onSpeedSelected(currentSelectedSpeed);
        } else if (id == R.id.imgResize) {
            onResizeToggled(vResize);
        } else if (id == R.id.imgVolume) {
            onVolumeToggled(AppState.soundOn);
        } else if (id == R.id.play_circle) {
            getView().setPlayCircleVisibility(View.GONE);
            getView().playSource(mediaSource);
        } else if (id == R.id.imgFullScreen) {
            onFullScreenChanged(currentFullScreenState);
        } else if (id == R.id.iv_show_playlist) {
            // hasPlaylist tells whether the playlist is showing now, so this button toggles it.
            if (hasPlaylist) {
                getView().hidePlaylist();
            } else {
                getView().showPlaylist();
            }
        }
    }

    @Override
    public void addToFavorites(String media_url, FavoriteItem item) {
        new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {
                int id;
                // The lookup and insert run on the background thread, and an item whose URL is
                // already stored is not inserted again. The result is the string resource id of
                // the message to show.
                if (getModule().getFavoriteByUrl(media_url) == null) {
                    getModule().insertFavorite(item);
                    id = R.string.added_fav;
                } else {
                    id = R.string.already_in_fav;
                }
                return id;
            }

            @Override
            protected void onPostExecute(Integer s) {
                super.onPostExecute(s);
                try {
                    // If the view cannot show the resource message, a plain Toast with the same
                    // resource id is shown instead.
                    getView().showToastRes(s);
                } catch (Exception ignore) {
                    Toast.makeText(getView().getActivity(), s, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Only sets the title and checks the link; unlike playStream, it starts no playback.
     */
    @Override
    public void playLink(String url) {
        try {
            // A URL containing http, rtmp, rtsp or rtp anywhere is used as given, and any other
            // string goes through StringUtil.decodeReversed first. Any exception, such as one from
            // a null url, shows the broken-link alert.
            if (url.contains("http") || url.contains("rtmp") || url.contains("rtsp") || url.contains("rtp")) {
                getView().setTitle(url);
                checkLink(url);
            } else {
                getView().setTitle(StringUtil.decodeReversed(url));
                checkLink(StringUtil.decodeReversed(url));
            }
        } catch (Exception e) {
            getView().showAlert(getView().getActivity().getString(R.string.broken_link));
        }
    }

    @Override
    public void onError(String url) {

    }

    @Override
    public void addToRecent(String media_url, Channel channel) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Inserts the channel only when no recent entry has this URL, and reports nothing
                // back to the view.
                if (getModule().getRecentByUrl(media_url) == null) {
                    getModule().insertRecent(channel);
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void seekForward(long currentPos, long duration) {
        // Seeks only while at least 10000 remains, then steps forward 5000. For example, with a
        // duration of 60000, position 50000 goes to 55000 and 51000 stays put.
        if (currentPos <= duration - 10000) {
            getView().seekTo(currentPos + 5000);
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == 1) {
            getView().showPauseIcon();
        } else {
            getView().showPlayIcon();
        }
    }

    @Override
    public void playStream(String url) {
        try {
            // Same scheme test as playLink, but playback is started before the status check runs.
            // Failures here go to showError rather than showAlert.
            if (url.contains("http") || url.contains("rtmp") || url.contains("rtsp") || url.contains("rtp")) {
                getView().playSource(getView().createMediaSource(Uri.parse(url)));
                checkLink(url);
            } else {
                getView().playSource(getView().createMediaSource(Uri.parse(StringUtil.decodeReversed(url))));
                checkLink(StringUtil.decodeReversed(url));
            }
        } catch (Exception e) {
            getView().showError(getView().getActivity().getString(R.string.broken_link));
        }
    }

    public void onFullScreenChanged(int currentFullScreenState) {
        // The state is saved to AppState before dispatch, and values other than 1 and 2 are only
        // saved.
        AppState.fullScreenState = currentFullScreenState;
        if (currentFullScreenState == 1) {
            getView().enterFullScreen(currentFullScreenState);
        } else if (currentFullScreenState == 2) {
            getView().exitFullScreen(currentFullScreenState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Checks the orientation of the screen
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getView().setLandscape();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getView().setPortrait();
        }
    }

    @Override
    public void resumePlayer(ExoPlayer player) {
        try {
            // A null player means nothing to resume, so a new one is built; exceptions from the
            // resume call are swallowed.
            if (player != null) {
                player.setPlayWhenReady(true);
            } else {
                getView().rebuildPlayer();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Muting wins over volume: hasSound false shows the off icon whatever currentVolume is, and
     * otherwise a volume of 0 shows the zero icon.
     */
    @Override
    public void onVolumeChanged(boolean hasSound, int currentVolume) {
        // drawable resource ids for the volume icon states
        if (!hasSound) {
            getView().setVolumeIcon(R.drawable.ic_volume_off);
        } else if (currentVolume == 0) {
            getView().setVolumeIcon(R.drawable.ic_volume_zero);
        } else {
            getView().setVolumeIcon(R.drawable.ic_volume_on);
        }
    }
}

/*
 * Plays the stream URL from the launching intent in ExoPlayer and passes user input to the
 * injected presenter. The presenter answers through the PlayerView2 methods here to change speed,
 * volume, resize mode, orientation and the channel list. onCreate inflates the binding and
 * attaches the presenter, then initViews starts playback: it reads the URL, builds an HLS source,
 * creates the player, and playSource prepares it from the saved window and position. Player
 * callbacks drive the progress overlay through the loading and errorPending flags, and playback
 * errors retry the same URI as other source types. The lifecycle methods hide or show the banner
 * and hand the player to the presenter to stop or resume.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer;

import player.PlayerPresenter;
import player.PlayerView2;

import app.util.AppState;
import app.util.EmulatorDetector;
import app.util.NetworkUtils;
import app.util.PlayerErrorMessages;
import app.util.WindowUtils;

import app.binding.MediaPlayerBinding;
import app.binding.PlayerControlsBinding;

import app.channels.list.ChannelGridAdapter;

import app.player.source.DataSourceProvider;

import app.base.BaseActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.torlavan.iptv.player.livetv.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.MimeTypes;
import com.safedk.android.internal.special.SpecialsBridge;

import model.FavoriteItem;

import model.Channel;

import logging.AppLogger;

import java.util.List;

/**
 * Full-screen IPTV player screen. It wires ExoPlayer, the channel list, the gesture layers and an
 * AppLovin banner, and hands most decisions to the presenter, which is injected in onCreate before
 * anything else uses it.
 */
public class MediaPlayerActivity extends BaseActivity implements PlayerView2, Player.Listener,
        PlayerControlView.VisibilityListener, View.OnClickListener, ChannelGridAdapter.ChannelGridListener, MaxAdViewAdListener {

    public PlayerPresenter presenter;
    private AudioManager audioManager;
    private ExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    /**
     * loading is true while the player is idle, buffering or ended, and decides whether
     * onPlaybackStateChanged shows the progress overlay. errorPending is set once the retry cycle
     * runs out, and the next state change consumes it. playWhenReady and position carry playback
     * state across player rebuilds.
     */
    private boolean zoomed = false, loading = false, playWhenReady = true, errorPending = false;
    /**
     * errorCount counts playback errors in a row for the onPlayerError retry cycle, and
     * onIsPlayingChanged clears it when playback starts. releasePlayer saves windowIndex and
     * playSource seeks back to it.
     */
    private int errorCount = 0, windowIndex = 0;
    /**
     * Set from the intent's URL extra in startPlayback, and overwritten by setTitle.
     */
    private String url = "";
    /**
     * Holds the last source that createMediaSource built. rebuildPlayer replays it and onClick
     * hands it to the presenter.
     */
    private MediaSource mediaSource;
    private long position = 0;
    private MediaPlayerBinding binding;
    private PlayerControlsBinding controlsBinding;
    /**
     * The URI that createMediaSource last saw, reused by every retry in onPlayerError.
     */
    private Uri mediaUri;
    // AppLovin
    private MaxAdView adView;

    /**
     * Only the press seeks; the presenter gets the current position and works out the target. The
     * overlay button shows while the finger is down and hides on release. Returning true keeps the
     * rest of the gesture coming to this listener.
     */
    private final View.OnTouchListener rewindTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int maskedAction = event.getAction();
            switch (maskedAction) {

                case MotionEvent.ACTION_DOWN: {

                    binding.rewindButton.setVisibility(View.VISIBLE);
                    presenter.seekBack(player.getCurrentPosition());
                    showInfo("down");
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    showInfo("move");
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    binding.rewindButton.setVisibility(View.GONE);
                    showInfo("up");
                    break;
                }
            }
            return true;
        }
    };
    /**
     * Mirrors the rewind listener, but the presenter also gets the duration so it can bound the
     * forward seek.
     */
    private final View.OnTouchListener fastForwardTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int maskedAction = event.getAction();
            switch (maskedAction) {

                case MotionEvent.ACTION_DOWN: {
                    showInfo("down");
                    binding.fastForwardButton.setVisibility(View.VISIBLE);
                    presenter.seekForward(player.getCurrentPosition(), player.getDuration());

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    showInfo("move");
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    showInfo("up");
                    binding.fastForwardButton.setVisibility(View.GONE);
                    break;
                }
            }
            return true;
        }
    };


    /**
     * volumeGestureLayout consumes every touch. The presenter gets the loading flag so it can react
     * differently while the stream is still loading.
     */
    private void setupPlayerTouch() {
        binding.volumeGestureLayout.setOnTouchListener((v, event) -> {
            onPlayerTouch(v, event);
            return true;
        });
    }

    /**
     * The ad unit id comes from a string resource. showAd attaches the view and loads it unless
     * the device looks like an emulator.
     */
    private void initAdView() {
        adView = new MaxAdView(getString(R.string.applovinBanner1), this);
        adView.setListener(this);
        showAd();
    }

    /**
     * Click controls all route to onClick, which forwards the view id to the presenter. The rewind
     * and fast-forward areas use the touch listeners above instead.
     */
    private void bindControls() {
        controlsBinding.tvPlayBackSpeed.setOnClickListener(this);
        controlsBinding.imgResize.setOnClickListener(this);
        controlsBinding.imgVolume.setOnClickListener(this);
        controlsBinding.imgFullScreen.setOnClickListener(this);
        controlsBinding.ivShowPlaylist.setOnClickListener(this);
        binding.rewindLayout.setOnTouchListener(rewindTouchListener);
        binding.fastForwardLayout.setOnTouchListener(fastForwardTouchListener);

    }

    /**
     * The built-in controller stays off until the first STATE_READY, when showControls turns it
     * on. Registering this activity as listener is what delivers the state, error and isPlaying
     * callbacks.
     */
    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        binding.playerView.setControllerVisibilityListener(this);
        binding.playerView.setUseController(false);
        binding.playerView.setKeepScreenOn(true);
        player.addListener(this);

    }

    /**
     * Order matters: controls are bound first, dataSourceFactory must exist before
     * createMediaSource, and the player must exist before playSource.
     */
    private void startPlayback(Intent intent) {
        bindControls();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.progressMessageText.setVisibility(View.VISIBLE);
        binding.dotProgressBar.setVisibility(View.VISIBLE);
        url = intent.getStringExtra("URL");
        // Starting from the app-wide saved position lets playSource resume where the last session
        // stopped.
        position = AppState.savedPosition;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // These presenter calls run before initPlayer, so player is still null at this point.
        presenter.onError(url);

        presenter.playLink(url);

        controlsBinding.imgResize.setVisibility(View.GONE);
        binding.playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        dataSourceFactory = DataSourceProvider.getDataSourceFactory(this);
        // Besides building the HLS source, this records mediaUri for the error retries.
        mediaSource = createMediaSource(Uri.parse(url));

        initPlayer();
        player.setPlayWhenReady(playWhenReady);
        playSource(mediaSource);
        setupPlayerTouch();
        presenter.loadFromIntent(intent);
    }

    /**
     * The loading flag and audioManager go to the presenter with the event so it can adjust volume
     * or react to gestures. setupPlayerTouch ignores the return value.
     */
    private boolean onPlayerTouch(View v, MotionEvent event) {
        presenter.onTouch(loading, v, event, audioManager);
        return true;
    }

    /**
     * Returns false for every item. The URL check only starts when NetworkUtils reports a
     * connection. Favorites get the channel's name, URL and group with type "None".
     */
    private boolean onMenuItemSelected(Channel channel, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_url_check) {
            if (NetworkUtils.checkNetworkWithToast(this)) {
                // Runs on a background thread; the task shows progress and alerts on this activity
                // before and after.
                new UrlCheckTask(this, channel).execute();
            }
        } else if (id == R.id.action_fav) {
            FavoriteItem favoriteItem = new FavoriteItem();
            favoriteItem.setName(channel.getName());
            favoriteItem.setUrl(channel.getUrl());
            favoriteItem.setGroup(channel.getGroup());
            favoriteItem.setType("None");
            presenter.addToFavorites(channel.getUrl(), favoriteItem);
        } else if (id == R.id.action_copy_url) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", channel.getUrl());
            clipboardManager.setPrimaryClip(clipData);
            showAlert(getString(R.string.link_copied));
        }
        return false;
    }

    /**
     * Called with MATCH_PARENT for the landscape layouts and WRAP_CONTENT for the portrait ones.
     */
    private void setPlayerHeight(int height) {
        View playerView = binding.playerView;
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.height = height;
        playerView.setLayoutParams(params);
        playerView.requestLayout();
    }

    private void showOptionsMenu(View v, Channel channel) {
        PopupMenu popup = new PopupMenu(MediaPlayerActivity.this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_player_options, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> onMenuItemSelected(channel, item));
        popup.show();
    }

    /**
     * Shows or hides the gesture layer that takes all touches over the video.
     */
    @Override
    public void setVisibility(int visibility) {
        binding.volumeGestureLayout.setVisibility(visibility);
    }

    /**
     * Builds the same HLS source as createMediaSource but leaves mediaUri and mediaSource
     * untouched.
     */
    public MediaSource buildHlsSource(Uri uri) {
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                new MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_M3U8).build());
    }

    /**
     * Rebuilds the player with the same wiring as initPlayer and replays the mediaSource field,
     * the source createMediaSource built last for the current channel.
     */
    @Override
    public void rebuildPlayer() {
        binding.playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        player = new ExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        binding.playerView.setControllerVisibilityListener(this);
        binding.playerView.setUseController(false);
        binding.playerView.setKeepScreenOn(true);
        player.addListener(this);
        player.setPlayWhenReady(playWhenReady);
        playSource(mediaSource);
    }

    /**
     * In full screen (where the resize control shows) this closes the channel list overlay; in
     * portrait the list stays under the player.
     */
    @Override
    public void hidePlaylist() {
        if (controlsBinding.imgResize.getVisibility() == View.VISIBLE) {
            binding.hideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Progressive source with no MIME hint, so the extractors pick the format. It is the first
     * fallback in the retry cycle.
     */
    public MediaSource buildOtherSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                new MediaItem.Builder().setUri(uri).build());
    }

    @Override
    public void setSpeed4x() {
        // A single-argument PlaybackParameters sets speed 4 with normal pitch; the label text is
        // what onClick later passes to the presenter.
        PlaybackParameters playbackParameters = new PlaybackParameters(4);
        player.setPlaybackParameters(playbackParameters);
        controlsBinding.tvPlayBackSpeed.setText(R.string._4x);
    }

    @Override
    public void setSpeed3x() {
        PlaybackParameters playbackParameters = new PlaybackParameters(3);
        player.setPlaybackParameters(playbackParameters);
        controlsBinding.tvPlayBackSpeed.setText(R.string._3x);

    }

    public MediaSource buildDashSource(Uri uri) {
        return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(
                new MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_MPD).build());
    }

    /**
     * No MIME type is set here, unlike the HLS and DASH builders.
     */
    public MediaSource buildSsSource(Uri uri) {
        return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(
                new MediaItem.Builder().setUri(uri).build());
    }

    /**
     * Every click, the play circle included, reaches the presenter with the state it needs: the
     * speed label text, the zoom flag, the current source, the orientation and whether the channel
     * list shows.
     */
    @Override
    public void onClick(View v) {
        presenter.onControlAction(v.getId(), controlsBinding.tvPlayBackSpeed.getText().toString(), zoomed, mediaSource,
                getResources().getConfiguration().orientation,
                binding.hideLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * On an emulator this returns before adView is added to any container, though it still exists
     * for showAdView and hideAdView.
     */
    void showAd() {
        if (EmulatorDetector.isEmulator()) {
            return;
        }
        // Get the banner height.
        int heightDp = AppLovinSdkUtils.isTablet(this) ? 90 : 50;
        int heightPx = AppLovinSdkUtils.dpToPx(this, heightDp);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        adView.setBackgroundColor(getResources().getColor(R.color.white));
        binding.bannerAdContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Mutes the music stream through AudioManager and records it in AppState.soundOn, so
     * playSource re-applies it to each new player.
     */
    @Override
    public void mute() {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        controlsBinding.imgVolume.setImageResource(R.drawable.ic_volume_off);
        AppState.soundOn = false;
    }

    /**
     * Locks landscape whatever the argument, shows the resize control, hides the channel list and
     * banner, and lets the player fill the screen.
     */
    @Override
    public void enterFullScreen(int orientation) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppState.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        controlsBinding.imgFullScreen.setImageResource(R.drawable.ic_fullscreen_exit);
        controlsBinding.imgResize.setVisibility(View.VISIBLE);
        binding.hideLayout.setVisibility(View.GONE);
        setPlayerHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        WindowUtils.enterImmersiveMode(this);
        hideAdView();
        hideKeyboard(binding.getRoot());
    }

    /**
     * Setting loading makes the state handler show the progress overlay; showWaiting below does
     * the same.
     */
    public void showBuffering() {
        binding.progressMessageText.setText(getString(R.string.please_wait));
        loading = true;
    }

    public void showWaiting() {
        binding.progressMessageText.setText(getString(R.string.please_wait));
        loading = true;
    }

    @Override
    public void hideOverlay(int visibility) {

    }

    /**
     * Stopping auto-refresh keeps the hidden banner from loading new ads.
     */
    void hideAdView() {
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
    }


    /**
     * Undoes enterFullScreen: portrait lock, fit mode, wrap-content height, channel list and
     * banner back, system bars shown.
     */
    @Override
    public void exitFullScreen(int orientation) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppState.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        controlsBinding.imgFullScreen.setImageResource(R.drawable.ic_fullscreen);
        controlsBinding.imgResize.setVisibility(View.GONE);
        binding.hideLayout.setVisibility(View.VISIBLE);
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        setPlayerHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowUtils.exitImmersiveMode(this);
        showAdView();
    }

    /**
     * Unlike enterFullScreen it requests no orientation; it applies the landscape layout and
     * stores the current configuration's orientation.
     */
    @Override
    public void setLandscape() {

        AppState.orientation = getResources().getConfiguration().orientation;
        controlsBinding.imgFullScreen.setImageResource(R.drawable.ic_fullscreen_exit);
        controlsBinding.imgResize.setVisibility(View.VISIBLE);
        binding.hideLayout.setVisibility(View.GONE);
        setPlayerHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        WindowUtils.enterImmersiveMode(this);
        hideAdView();
        hideKeyboard(binding.getRoot());
    }

    /**
     * Retry cycle: errors 1 to 4 replay mediaUri as progressive, HLS, DASH and SmoothStreaming in
     * turn. The fifth error resets errorCount to 0 before the switch, so it lands in default and
     * sets errorPending. The sixth error starts over at progressive. mediaUri must already be set
     * by createMediaSource.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        showInfo("onPlayerError error " + error.getMessage());
        errorCount++;
        if (errorCount >= 5) {
            resetErrorCount();
        }
        // Each further error retries the stream with another source type
        switch (errorCount) {

            case 1: {
                playSource(buildOtherSource(mediaUri));
                showInfo("buildMediaSourceOTHER" + errorCount);
                break;
            }
            case 2: {
                // createMediaSource also overwrites the mediaSource field, so rebuildPlayer and
                // onClick use this HLS source afterwards.
                playSource(createMediaSource(mediaUri));
                showInfo("buildMediaSourceHLS" + errorCount);
                break;
            }
            case 3: {
                playSource(buildDashSource(mediaUri));
                showInfo("buildMediaSourceDASH" + errorCount);
                break;
            }
            case 4: {
                playSource(buildSsSource(mediaUri));
                showInfo("buildMediaSourceSS" + errorCount);
                break;
            }
            default: {
                markErrorPending();
                showInfo("default errorCount" + errorCount);
                break;
            }
        }
    }

    /**
     * Saves position, window and playWhenReady so a later playSource can resume. player stays null
     * until rebuildPlayer builds a new one.
     */
    public void releasePlayer() {
        position = player.getCurrentPosition();
        windowIndex = player.getCurrentWindowIndex();
        playWhenReady = player.getPlayWhenReady();
        player.removeListener(this);
        player.release();
        player = null;
    }

    /**
     * For example, STATE_BUFFERING sets loading, so the overlay shows. STATE_READY clears it, so
     * the overlay hides and the controller turns on.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {

            case Player.STATE_IDLE: {
                showInfo("1");
                showWaiting();
                break;
            }
            case Player.STATE_BUFFERING: {
                showInfo("");
                showBuffering();
                break;
            }
            case Player.STATE_READY: {
                showInfo("3");
                showControls();
                break;
            }
            case Player.STATE_ENDED: {
                showInfo("4");
                showEnded();
                break;
            }
            default: {
                showInfo("5");
                showWaitingAfterError();
                break;
            }
        }
        if (loading) {
            setControlsVisibility(View.VISIBLE);
        } else {
            setControlsVisibility(View.GONE);
        }

        // Checked after the loading step, so once the retries run out the play circle replaces the
        // overlay even when the step above showed it.
        if (errorPending) {
            errorPending = false;
            binding.playCircleButton.setVisibility(View.VISIBLE);
            binding.dotProgressBar.setVisibility(View.GONE);
            binding.progressMessageText.setVisibility(View.GONE);
        }
    }


    @Override
    public void showVolumeIcon(int resource) {
        controlsBinding.imgVolume.setImageResource(resource);
    }

    public void resetErrorCount() {
        errorCount = 0;
    }

    /**
     * Only leaves immersive mode so the system bars come back.
     */
    @Override
    public void showPauseIcon() {
        WindowUtils.exitImmersiveMode(this);
    }

    public void showEnded() {
        binding.progressMessageText.setText(R.string.playback_ended);
        loading = true;
    }

    /**
     * Enables ExoPlayer's own controller, which initPlayer and rebuildPlayer turn off.
     */
    public void showControls() {
        loading = false;
        binding.playerView.setUseController(true);
    }

    @Override
    public void setSpeed2x() {

        PlaybackParameters playbackParameters = new PlaybackParameters(2);
        player.setPlaybackParameters(playbackParameters);
        controlsBinding.tvPlayBackSpeed.setText(R.string._2x);

    }

    /**
     * Clears loading so an unknown state hides the overlay.
     */
    public void showWaitingAfterError() {
        loading = false;
    }

    /**
     * Always builds HLS, whatever the URI looks like. As a side effect it records the URI that
     * onPlayerError retries with, and keeps the source for the play-circle retry.
     */
    @Override
    public MediaSource createMediaSource(Uri uri) {

        mediaUri = uri;
        return mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(new MediaItem.Builder()
                        .setUri(uri)
                        .setMimeType(MimeTypes.APPLICATION_M3U8)
                        .build());

    }

    /**
     * Only the progress dots and message are affected, not the playback controls.
     */
    public void setControlsVisibility(int visibility) {
        binding.dotProgressBar.setVisibility(visibility);
        binding.progressMessageText.setVisibility(visibility);
    }

    /**
     * Shows the channel list; in full screen it lies over the lower part of the video.
     */
    @Override
    public void showPlaylist() {
        binding.hideLayout.setVisibility(View.VISIBLE);
    }

    public void markErrorPending() {
        errorPending = true;
    }

    /**
     * The controls share the activity's root view, so they bind from it. This must run before
     * startPlayback because bindControls uses controlsBinding.
     */
    public void initViews() {
        controlsBinding = PlayerControlsBinding.bind(binding.getRoot());
        binding.playCircleButton.setOnClickListener(this);
        startPlayback(getIntent());
    }

    void showAdView() {
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
    }

    @Override
    public void seekTo(long position) {
        // Seeks within the current window; the position is in milliseconds.
        player.seekTo(position);
    }

    @Override
    public void unmute() {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        controlsBinding.imgVolume.setImageResource(R.drawable.ic_volume_on);
        AppState.soundOn = true;
    }

    @Override
    public void updateVolumeLevel() {
        // The same AppState.volume value fills the progress bar and the text label.
        binding.volumeProgressBar.setProgress(AppState.volume);
        controlsBinding.tvVolume.setText("" + AppState.volume);
    }

    @Override
    public void fitVideo() {
        // zoomed mirrors the resize mode, and onClick passes it to the presenter so it can choose
        // which one to toggle to.
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        zoomed = false;
    }

    @Override
    public void onItemLongClick(String name, String url, String logo) {

    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Forwards the controller's show or hide so the presenter can follow it.
        presenter.setControlsVisibility(visibility);
    }

    @Override
    public void onInfoClick(View v, Channel channel) {
        showOptionsMenu(v, channel);
    }

    @Override
    public void fillVideo() {
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        zoomed = true;
    }

    @Override
    public void resetSpeed() {
        // The speed label goes back to the 1x text.
        player.setPlaybackParameters(null);
        controlsBinding.tvPlayBackSpeed.setText(R.string._1x);
    }

    /**
     * position is set to 0 so the new stream starts from the beginning instead of the saved
     * position.
     */
    @Override
    public void onItemClick(String name, String url, String logo) {
        this.position = 0;
        binding.playCircleButton.setVisibility(View.GONE);
        // The presenter takes over starting the new URL; the click is also saved to the recent
        // list.
        presenter.playStream(url);
        hideKeyboard(binding.getRoot());
        Channel channel = new Channel();
        channel.setUrl(url);
        channel.setName(name);
        channel.setLogo(logo);
        channel.setType("None");
        presenter.addToRecent(url, channel);
    }

    @Override
    public void showPlayIcon() {
        // Hides the system bars while playing.
        WindowUtils.enterImmersiveMode(this);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AppLogger.debug("onAdClicked: Banner");
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        AppLogger.debug("onAdCollapsed: Banner");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AppLogger.debug("onAdDisplayFailed: Banner %s", error.getCode());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppLogger.debug("onAdDisplayed: Banner");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        AppLogger.debug("onAdExpanded: Banner");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AppLogger.debug("onAdHidden: Banner");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        AppLogger.debug("onAdLoadFailed: Banner %s", error.getCode());
        // Collapses the banner area when no ad loads; onAdLoaded shows it again.
        binding.bannerAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AppLogger.debug("onAdLoaded: Banner");
        binding.bannerAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly; onDestroy then releases the player and the banner.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Lets the presenter re-apply the layout for the new orientation.
        presenter.onConfigurationChanged(configuration);
    }

    /**
     * binding must be inflated before initViews, and presenter injected before attachView.
     * initAdView runs here so adView is non-null by the time onResume calls showAdView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.prepareWindow(this);
        WindowUtils.enterImmersiveMode(this);
        binding = MediaPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getActivityComponent().inject(this);
        presenter.attachView(this);
        initViews();
        initAdView();
    }

    @Override
    protected void onDestroy() {
        // releasePlayer runs first, while player still exists. The banner is destroyed through the
        // bridge and the reference cleared.
        releasePlayer();
        MaxAdView view = adView;
        if (view != null) {
            SpecialsBridge.maxAdViewDestroy(view);
            adView = null;
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner hides before the presenter stops the player.
        hideAdView();
        presenter.stopPlayer(player);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAdView();
        // The layout is re-applied on each resume because orientation may have changed while
        // paused, then the presenter resumes the same player.
        presenter.onConfigurationChanged(getResources().getConfiguration());
        presenter.resumePlayer(player);
    }

    @Override
    public void setTitle(String title) {
        // Stores the text in url; the window title does not change.
        url = title;
    }

    @Override
    public void setPlayCircleVisibility(int playCircleVisibility) {
        binding.playCircleButton.setVisibility(playCircleVisibility);
    }

    @Override
    public void setSpeed5x() {

        PlaybackParameters playbackParameters = new PlaybackParameters(5);
        player.setPlaybackParameters(playbackParameters);
        controlsBinding.tvPlayBackSpeed.setText(R.string._5x);

    }

    @Override
    public void setPortrait() {
        AppState.orientation = getResources().getConfiguration().orientation;
        controlsBinding.imgFullScreen.setImageResource(R.drawable.ic_fullscreen);
        controlsBinding.imgResize.setVisibility(View.GONE);
        binding.hideLayout.setVisibility(View.VISIBLE);
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        setPlayerHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowUtils.exitImmersiveMode(this);
        showAdView();
    }

    @Override
    public void setVolumeIcon(int rId) {
        controlsBinding.imgVolume.setImageResource(rId);
    }

    @Override
    public void onIsPlayingChanged(boolean isResumed) {
        // A successful start clears errorCount, so the next failure begins the retry cycle again
        // at the progressive source.
        if (isResumed) {
            errorCount = 0;
        }
    }


    @Override
    public void showError(String error) {
        showAlert(error);
    }

    @Override
    public void setPlaylist(List<Channel> list) {

        try {

            ChannelGridAdapter adapter = new ChannelGridAdapter(this, list, this);
            // Two columns on tablets and one on phones.
            binding.mediaRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(WindowUtils.isTablet(this) ? 2 : 1, StaggeredGridLayoutManager.VERTICAL));
            binding.mediaRecyclerView.setAdapter(adapter);
            binding.searchEditText.setHint("Search here...");
            binding.searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke re-filters the adapter with the full current text.
                    adapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void playSource(MediaSource mediaSource) {
        // Shows the progress overlay before loading. prepare is what starts fetching. The volume
        // state is re-applied because the player may be new.
        binding.progressMessageText.setVisibility(View.VISIBLE);
        binding.dotProgressBar.setVisibility(View.VISIBLE);
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(windowIndex, position);
        player.setMediaSource(mediaSource, 0L);
        player.prepare();
        presenter.onVolumeChanged(AppState.soundOn, AppState.volume);
    }

    /**
     * Error text for the player view: the generic message, a newline, then the detail from
     * PlayerErrorMessages. If that call throws, the detail is empty, so the text is the generic
     * message and a trailing newline.
     */
    class PlayerErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {


        @Override
        public Pair<Integer, String> getErrorMessage(PlaybackException throwable) {
            return buildErrorPair(throwable);
        }

        public Pair buildErrorPair(PlaybackException e) {

            String errorString = getString(R.string.error_generic);
            String errorMessage;
            try {
                errorMessage = PlayerErrorMessages.getErrorMessage(e);
            } catch (Exception ignore) {
                errorMessage = "";

            }
            errorString += "\n" + errorMessage;
            // The first element of the pair is always 0.
            return Pair.create(0, errorString);
        }
    }
}

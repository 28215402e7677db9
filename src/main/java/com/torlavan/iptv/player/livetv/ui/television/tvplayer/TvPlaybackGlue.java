/*
 * Extends Leanback's transport-control glue with skip, seek, thumbs and quality controls on top of
 * a PlayerAdapter. The constructor builds each action instance once, and the onCreate*Actions
 * callbacks place those instances in the controls row. Clicks, and rewind or fast-forward key
 * presses, are matched by reference in handleAction. Thumbs go to the PlaybackActionListener,
 * skips go to the PlaybackNavigator, and seeks move the adapter by a fixed step. Actions this
 * class did not create, such as the library's play/pause, fall through to the superclass.
 */
package com.torlavan.iptv.player.livetv.ui.television.tvplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;

import java.util.concurrent.TimeUnit;

public class TvPlaybackGlue extends PlaybackTransportControlGlue {
    /**
     * One rewind or fast-forward press moves 10 s, which is 10000 ms.
     */
    private static final long SEEK_STEP_MS = TimeUnit.SECONDS.toMillis(10);
    private final PlaybackNavigator navigator;
    Handler handler = new Handler();
    private Context context;
    private PlaybackControlsRow.ThumbsUpAction thumbsUp;
    private PlaybackControlsRow.ThumbsDownAction thumbsDown;
    private PlaybackControlsRow.SkipNextAction skipNext;
    private PlaybackControlsRow.SkipPreviousAction skipPrevious;
    private PlaybackControlsRow.FastForwardAction fastForward;
    private PlaybackControlsRow.RewindAction rewind;
    private PlaybackControlsRow.HighQualityAction highQuality;
    private PlaybackActionListener listener;

    TvPlaybackGlue(Activity activity, PlayerAdapter impl, PlaybackActionListener listener, PlaybackNavigator navigator) {
        super(activity, impl);
        context = activity;
        this.listener = listener;
        this.navigator = navigator;

        // Both thumbs start at their OUTLINE index; toggleAction later advances them with
        // nextIndex.
        thumbsUp = new PlaybackControlsRow.ThumbsUpAction(activity);
        thumbsUp.setIndex(PlaybackControlsRow.ThumbsAction.OUTLINE);
        thumbsDown = new PlaybackControlsRow.ThumbsDownAction(activity);
        thumbsDown.setIndex(PlaybackControlsRow.ThumbsAction.OUTLINE);

        skipNext = new PlaybackControlsRow.SkipNextAction(activity);
        skipPrevious = new PlaybackControlsRow.SkipPreviousAction(activity);

        fastForward = new PlaybackControlsRow.FastForwardAction(activity);
        rewind = new PlaybackControlsRow.RewindAction(activity);
        highQuality = new PlaybackControlsRow.HighQualityAction(activity);
    }

    /**
     * Matches by reference against the instances built in the constructor, so only those exact
     * objects match. HighQualityAction is a MultiAction and reaches the last branch, which
     * advances its index and redraws it in the secondary row. The thumbs actions are also
     * MultiActions, but they are caught earlier and only forwarded to the listener.
     */
    private void handleAction(Action action) {
        if (action == thumbsUp) {
            listener.onThumbsUp(action);
        } else if (action == thumbsDown) {
            listener.onThumbsDown(action);
        } else if (action == rewind) {
            rewind();
        } else if (action == fastForward) {
            fastForward();
        } else if (action == skipNext) {
            next();
        } else if (action == skipPrevious) {
            previous();
        } else if (action instanceof PlaybackControlsRow.MultiAction) {
            ((PlaybackControlsRow.MultiAction) action).nextIndex();
            notifyMultiActionChanged((PlaybackControlsRow.MultiAction) action,
                    (ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter());
        }
    }

    /**
     * Returns null before Leanback has created the controls row, so callers check for null.
     */
    private ArrayObjectAdapter primaryActionsAdapter() {
        if (getControlsRow() == null) {
            return null;
        }
        return (ArrayObjectAdapter) getControlsRow().getPrimaryActionsAdapter();
    }

    private ArrayObjectAdapter secondaryActionsAdapter() {
        if (getControlsRow() == null) {
            return null;
        }
        return (ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter();
    }

    /**
     * Redraws only the one row item holding the action; a missing adapter or an action not in it
     * (indexOf gives -1) is ignored.
     */
    private void notifyMultiActionChanged(PlaybackControlsRow.MultiAction action, ArrayObjectAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int index = adapter.indexOf(action);
        if (index >= 0) {
            adapter.notifyArrayItemRangeChanged(index, 1);
        }
    }

    /**
     * Decides whether onActionClicked handles a click itself or passes it to the superclass.
     */
    private boolean isOwnAction(Action action) {
        return action == thumbsUp
                || action == thumbsDown
                || action == rewind
                || action == fastForward
                || action == skipNext
                || action == skipPrevious
                || action == highQuality;
    }

    /**
     * Jumps ahead 10 s, clamped to the duration: at 55000 ms of 60000 ms, the target 65000 is cut
     * to 60000. A duration of -1, which TvPlayerAdapter reports before it is prepared, skips the
     * seek.
     */
    void fastForward() {
        if (getDuration() > -1) {
            long position = getCurrentPosition() + SEEK_STEP_MS;
            position = (position > getDuration()) ? getDuration() : position;
            getPlayerAdapter().seekTo(position);
        }
    }

    /**
     * Looks in the primary row first and falls back to the secondary row, redrawing the single
     * matching item; if neither row holds the action, nothing is redrawn.
     */
    void notifyActionChanged(PlaybackControlsRow.MultiAction action) {
        int index = -1;
        if (primaryActionsAdapter() != null) {
            index = primaryActionsAdapter().indexOf(action);
        }
        if (index >= 0) {
            primaryActionsAdapter().notifyArrayItemRangeChanged(index, 1);
        }
        else {
            if (secondaryActionsAdapter() != null){
                index = secondaryActionsAdapter().indexOf(action);
                if (index >= 0){
                    secondaryActionsAdapter().notifyArrayItemRangeChanged(index, 1);
                }
            }
        }
    }

    /**
     * Chooses pause or play from the adapter's isPlaying, so a paused stream starts and a playing
     * one stops.
     */
    void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Moves a thumbs action to its other icon and redraws it.
     */
    void toggleAction(PlaybackControlsRow.MultiAction action) {
        action.nextIndex();
        notifyActionChanged(action);
    }

    /**
     * Moves back 10 s, floored at 0: at 4000 ms the target -6000 becomes 0.
     */
    public void rewind() {
        long newPosition = getCurrentPosition() - SEEK_STEP_MS;
        newPosition = (newPosition < 0) ? 0 : newPosition;
        getPlayerAdapter().seekTo(newPosition);
    }

    /**
     * Skipping is delegated to the navigator; any exception it throws is caught and dropped, so it
     * never leaves this method.
     */
    @Override
    public void next() {
        try {
            navigator.onNext();
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onActionClicked(Action action) {
        if (isOwnAction(action)) {
            handleAction(action);
        } else {
            super.onActionClicked(action);
        }
    }

    /**
     * Leanback turns only the play/pause and skip keys into their actions and swallows the other
     * keys its rows' actions answer to, so the rewind and fast-forward keys are handled here.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Looks up which of this row's actions the key maps to; only rewind and fast-forward are
        // intercepted.
        Action action = getControlsRow().getActionForKeyCode(keyCode);
        if (action == rewind || action == fastForward) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                handleAction(action);
            }
            // Both down and up events are consumed, but only the down event seeks, so one press
            // moves exactly one step.
            return true;
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter primaryActionsAdapter) {
        // The superclass adds its play/pause action first, so the primary row reads play/pause,
        // skip previous, rewind, fast forward, skip next.
        super.onCreatePrimaryActions(primaryActionsAdapter);
        primaryActionsAdapter.add(skipPrevious);
        primaryActionsAdapter.add(rewind);
        primaryActionsAdapter.add(fastForward);
        primaryActionsAdapter.add(skipNext);
    }

    @Override
    protected void onCreateSecondaryActions(ArrayObjectAdapter secondaryActionsAdapter) {
        // The superclass is not called here, so the secondary row holds only these three actions,
        // in this order.
        secondaryActionsAdapter.add(thumbsDown);
        secondaryActionsAdapter.add(thumbsUp);
        secondaryActionsAdapter.add(highQuality);
    }

    @Override
    protected void onPlayCompleted() {
        super.onPlayCompleted();
    }

    /**
     * Same as next: delegated to the navigator, with any exception from it caught and dropped.
     */
    @Override
    public void previous() {
        try {
            navigator.onPrevious();
        } catch (Exception ignore) {

        }
    }

    /**
     * Receives skip-next and skip-previous requests from the controls and the skip keys.
     */
    public interface PlaybackNavigator {
        void onNext();

        void onPrevious();
    }


}

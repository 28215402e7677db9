/*
 * Binds the activity_mediaplayer layout: a ConstraintLayout root holding an ExoPlayer PlayerView,
 * several image buttons, two progress bars, a search field, a RecyclerView and a banner ad
 * container. bind looks up fourteen views by ID and stops at the first one missing, throwing a
 * NullPointerException with its resource name. Only when all are present does it build the
 * binding, so every public field is non-null. The inflate methods only inflate the layout,
 * optionally add it to a parent and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.textfield.TextInputEditText;

public final class MediaPlayerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout bannerAdContainer;

    /**
     * The CoordinatorLayout under clHide; a child of the root, not the root itself.
     */
    @NonNull
    public final CoordinatorLayout hideLayout;

    /**
     * Two ProgressBar fields are bound, from dot_progress_bar here and from pbVolume below; since
     * they share a type, swapped IDs would still compile and bind without error.
     */
    @NonNull
    public final ProgressBar dotProgressBar;

    /**
     * The view under etSearch must be a TextInputEditText or a subclass; a plain EditText there
     * would fail the implicit cast in bind.
     */
    @NonNull
    public final TextInputEditText searchEditText;

    /**
     * fastForwardButton, rewindButton and playCircleButton are all ImageButton, so only their IDs
     * keep them apart.
     */
    @NonNull
    public final ImageButton fastForwardButton;

    @NonNull
    public final ImageButton rewindButton;

    /**
     * One of three RelativeLayout fields, with fastForwardLayout and rewindLayout; each comes from
     * its own ID under the root.
     */
    @NonNull
    public final RelativeLayout volumeGestureLayout;

    @NonNull
    public final ProgressBar volumeProgressBar;

    @NonNull
    public final ImageButton playCircleButton;

    /**
     * The ExoPlayer view under player_view, looked up from the root like every other field.
     */
    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final RelativeLayout fastForwardLayout;

    @NonNull
    public final RelativeLayout rewindLayout;

    @NonNull
    public final RecyclerView mediaRecyclerView;

    @NonNull
    public final TextView progressMessageText;

    @NonNull
    private final ConstraintLayout root;

    /**
     * Parameter order must match the call at the end of bind; several neighbouring parameters
     * share a type, so a swapped pair would still compile.
     */
    private MediaPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bannerAdContainer, @NonNull CoordinatorLayout hideLayout,
            @NonNull ProgressBar dotProgressBar, @NonNull TextInputEditText searchEditText,
            @NonNull ImageButton fastForwardButton, @NonNull ImageButton rewindButton,
            @NonNull RelativeLayout volumeGestureLayout, @NonNull ProgressBar volumeProgressBar,
            @NonNull ImageButton playCircleButton, @NonNull PlayerView playerView,
            @NonNull RelativeLayout fastForwardLayout, @NonNull RelativeLayout rewindLayout,
            @NonNull RecyclerView mediaRecyclerView, @NonNull TextView progressMessageText) {
        this.root = rootView;
        this.bannerAdContainer = bannerAdContainer;
        this.hideLayout = hideLayout;
        this.dotProgressBar = dotProgressBar;
        this.searchEditText = searchEditText;
        this.fastForwardButton = fastForwardButton;
        this.rewindButton = rewindButton;
        this.volumeGestureLayout = volumeGestureLayout;
        this.volumeProgressBar = volumeProgressBar;
        this.playCircleButton = playCircleButton;
        this.playerView = playerView;
        this.fastForwardLayout = fastForwardLayout;
        this.rewindLayout = rewindLayout;
        this.mediaRecyclerView = mediaRecyclerView;
        this.progressMessageText = progressMessageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching, if requested, happens through addView below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_mediaplayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaPlayerBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so the code after the labeled block can report which ID was
        // missing.
        int id;
        missingId: {
            id = R.id.bannerAdView;
            FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerAdContainer == null) {
                break missingId;
            }

            id = R.id.clHide;
            CoordinatorLayout hideLayout = ViewBindings.findChildViewById(rootView, id);
            if (hideLayout == null) {
                break missingId;
            }

            id = R.id.dot_progress_bar;
            ProgressBar dotProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (dotProgressBar == null) {
                break missingId;
            }

            id = R.id.etSearch;
            TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            // The search ends at the first miss: with exo_ffwd and pbVolume both absent, only
            // exo_ffwd is reported.
            id = R.id.exo_ffwd;
            ImageButton fastForwardButton = ViewBindings.findChildViewById(rootView, id);
            if (fastForwardButton == null) {
                break missingId;
            }

            id = R.id.exo_rew;
            ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
            if (rewindButton == null) {
                break missingId;
            }

            id = R.id.gesture_volume;
            RelativeLayout volumeGestureLayout = ViewBindings.findChildViewById(rootView, id);
            if (volumeGestureLayout == null) {
                break missingId;
            }

            id = R.id.pbVolume;
            ProgressBar volumeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (volumeProgressBar == null) {
                break missingId;
            }

            id = R.id.play_circle;
            ImageButton playCircleButton = ViewBindings.findChildViewById(rootView, id);
            if (playCircleButton == null) {
                break missingId;
            }

            id = R.id.player_view;
            // A view under player_view that is not a PlayerView fails this assignment with
            // ClassCastException rather than the missing-view error.
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.rl_exo_ffwd;
            RelativeLayout fastForwardLayout = ViewBindings.findChildViewById(rootView, id);
            if (fastForwardLayout == null) {
                break missingId;
            }

            id = R.id.rl_exo_rew;
            RelativeLayout rewindLayout = ViewBindings.findChildViewById(rootView, id);
            if (rewindLayout == null) {
                break missingId;
            }

            id = R.id.rvMediaPlayer;
            RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mediaRecyclerView == null) {
                break missingId;
            }

            id = R.id.tv_progress_message;
            TextView progressMessageText = ViewBindings.findChildViewById(rootView, id);
            if (progressMessageText == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups; the root cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new MediaPlayerBinding((ConstraintLayout) rootView, bannerAdContainer,
                    hideLayout, dotProgressBar, searchEditText, fastForwardButton, rewindButton,
                    volumeGestureLayout, volumeProgressBar, playCircleButton, playerView,
                    fastForwardLayout, rewindLayout, mediaRecyclerView, progressMessageText);
        }
        // getResourceName yields the package:id/name form, so the message names the exact missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Looks up six player controls below whatever root is passed and keeps them for the caller. There
 * is no inflate, because the views come from an existing hierarchy. getRoot returns that passed
 * root, not a controls layout of its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

/**
 * Holds the views of the PlayerView's controller layout (player_controls). Bound from the screen's
 * root, so the controller must already be inflated inside the PlayerView.
 */
public final class PlayerControlsBinding implements ViewBinding {
    @NonNull
    public final TextView tvPlayBackSpeed;

    @NonNull
    public final ImageView imgResize;

    @NonNull
    public final ImageView imgVolume;

    @NonNull
    public final ImageView imgFullScreen;

    @NonNull
    public final ImageView ivShowPlaylist;

    @NonNull
    public final TextView tvVolume;

    /**
     * The view given to bind, which may be any ancestor of the controls rather than the controller
     * layout itself.
     */
    @NonNull
    private final View root;

    private PlayerControlsBinding(@NonNull View rootView, @NonNull TextView tvPlayBackSpeed,
            @NonNull ImageView imgResize, @NonNull ImageView imgVolume,
            @NonNull ImageView imgFullScreen, @NonNull ImageView ivShowPlaylist,
            @NonNull TextView tvVolume) {
        this.root = rootView;
        this.tvPlayBackSpeed = tvPlayBackSpeed;
        this.imgResize = imgResize;
        this.imgVolume = imgVolume;
        this.imgFullScreen = imgFullScreen;
        this.ivShowPlaylist = ivShowPlaylist;
        this.tvVolume = tvVolume;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order and stop at the first null, and id then names that view in the
        // exception: a missing imgVolume is reported even if tv_volume is also absent.
        missingId: {
            id = R.id.tv_play_back_speed;
            // The search covers the root's descendants but not the root itself, so passing a
            // control directly to bind always fails.
            TextView tvPlayBackSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayBackSpeed == null) {
                break missingId;
            }

            id = R.id.imgResize;
            ImageView imgResize = ViewBindings.findChildViewById(rootView, id);
            if (imgResize == null) {
                break missingId;
            }

            id = R.id.imgVolume;
            ImageView imgVolume = ViewBindings.findChildViewById(rootView, id);
            if (imgVolume == null) {
                break missingId;
            }

            id = R.id.imgFullScreen;
            ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (imgFullScreen == null) {
                break missingId;
            }

            id = R.id.iv_show_playlist;
            ImageView ivShowPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (ivShowPlaylist == null) {
                break missingId;
            }

            id = R.id.tv_volume;
            TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvVolume == null) {
                break missingId;
            }

            // The root is never cast, so any View type is accepted, unlike the other bindings.
            return new PlayerControlsBinding(rootView, tvPlayBackSpeed, imgResize, imgVolume,
                    imgFullScreen, ivShowPlaylist, tvVolume);
        }
        // A missing view shows up here as a NullPointerException naming its resource, rather than
        // as a null field later.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

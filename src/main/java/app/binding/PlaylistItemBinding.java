/*
 * Wraps the item_playlist card and its five required children, either by inflating the layout or
 * by binding an existing view. Lookups run in a fixed order, and the first absent child stops the
 * bind with a NullPointerException that names it. The card root is exposed twice, as cardView and
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

/**
 * Binds item_playlist, one row of the playlists list: the card, the online dot, the options
 * button and the name, path and time texts.
 */
public final class PlaylistItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView ivPlaylistOptions;

    @NonNull
    public final TextView txtPath;

    @NonNull
    public final TextView txtPlaylistName;

    @NonNull
    public final TextView txtTime;

    /**
     * Typed as plain View, so the online marker can be any kind of view in the layout.
     */
    @NonNull
    public final View vOnline;

    private PlaylistItemBinding(@NonNull CardView rootView, @NonNull ImageView ivPlaylistOptions,
            @NonNull TextView txtPath, @NonNull TextView txtPlaylistName,
            @NonNull TextView txtTime, @NonNull View vOnline) {
        this.rootView = rootView;
        this.cardView = rootView;
        this.ivPlaylistOptions = ivPlaylistOptions;
        this.txtPath = txtPath;
        this.txtPlaylistName = txtPlaylistName;
        this.txtTime = txtTime;
        this.vOnline = vOnline;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because the view is added by hand after
        // being inflated unattached.
        View root = inflater.inflate(R.layout.item_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaylistItemBinding bind(@NonNull View rootView) {
        int id;
        // On each failed lookup, break leaves the block with id still holding the absent view's
        // id, which the code after the block reports.
        missingId: {
            id = R.id.ivPlaylistOptions;
            ImageView ivPlaylistOptions = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaylistOptions == null) {
                break missingId;
            }

            id = R.id.txtPath;
            TextView txtPath = ViewBindings.findChildViewById(rootView, id);
            if (txtPath == null) {
                break missingId;
            }

            id = R.id.txtPlaylistName;
            TextView txtPlaylistName = ViewBindings.findChildViewById(rootView, id);
            if (txtPlaylistName == null) {
                break missingId;
            }

            id = R.id.txtTime;
            TextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            id = R.id.vOnline;
            // Checked last, so if both vOnline and txtPath are missing, only txtPath is named.
            View vOnline = ViewBindings.findChildViewById(rootView, id);
            if (vOnline == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds, so a non-CardView root with all its
            // children present throws ClassCastException, not the missing-view message.
            return new PlaylistItemBinding((CardView) rootView, ivPlaylistOptions, txtPath,
                    txtPlaylistName, txtTime, vOnline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

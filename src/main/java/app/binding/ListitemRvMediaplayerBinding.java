/*
 * Finds the four required children of a player list row and wraps them together with the root,
 * which also serves as clRv. Both inflate and bind end in the same checks, so a layout missing any
 * child fails when the row is created, not later when a field is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

/**
 * One channel row of the player's list (listitem_rv_mediaplayer); the root itself is clRv.
 */
public final class ListitemRvMediaplayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRv;

    @NonNull
    public final ImageView iconMore;

    @NonNull
    public final ImageView itemIconFolder;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final TextView itemUrl;

    private ListitemRvMediaplayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRv, @NonNull ImageView iconMore,
            @NonNull ImageView itemIconFolder, @NonNull TextView itemName,
            @NonNull TextView itemUrl) {
        this.rootView = rootView;
        this.clRv = clRv;
        this.iconMore = iconMore;
        this.itemIconFolder = itemIconFolder;
        this.itemName = itemName;
        this.itemUrl = itemUrl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemRvMediaplayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params during inflation; the row is added to it
        // separately, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_rv_mediaplayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemRvMediaplayerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup breaks out of this labeled block on null with id set to the view that was
        // missing, so only one exit builds the error.
        missingId: {
            id = R.id.icon_more;
            // findChildViewById searches the root's descendants but not the root itself, which is
            // why clRv, the root, is obtained by a cast instead.
            ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
            if (iconMore == null) {
                break missingId;
            }

            id = R.id.item_icon_folder;
            ImageView itemIconFolder = ViewBindings.findChildViewById(rootView, id);
            if (itemIconFolder == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.item_url;
            TextView itemUrl = ViewBindings.findChildViewById(rootView, id);
            if (itemUrl == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a ConstraintLayout.
            ConstraintLayout clRv = (ConstraintLayout) rootView;
            return new ListitemRvMediaplayerBinding((ConstraintLayout) rootView, clRv, iconMore,
                    itemIconFolder, itemName, itemUrl);
        }
        // getResourceName turns the numeric id into its full package, type and entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

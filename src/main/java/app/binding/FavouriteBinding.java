/*
 * Binds the activity_favourite layout: the inflate methods inflate it and pass the root to bind.
 * bind finds a LinearLayout ad container, a RecyclerView, a MaterialToolbar and a TextView by ID
 * and wraps them with the root. If any of the four is missing, bind throws a NullPointerException
 * naming the first absent ID, so a returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FavouriteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView emptyText;

    @NonNull
    private final RelativeLayout root;

    private FavouriteBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adContainer,
            @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
            @NonNull TextView emptyText) {
        this.root = rootView;
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FavouriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavouriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true the view is added below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_favourite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavouriteBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so the error after the block can name the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.nativeAdView;
            // Typed by the assignment: a view with ID nativeAdView that is not a LinearLayout
            // fails here with ClassCastException, not with the missing-view error.
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tb_fav;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_empty_favourite_items;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new FavouriteBinding((RelativeLayout) rootView, adContainer, recyclerView,
                    toolbar, emptyText);
        }
        // For a missing tb_fav the message ends with the full resource name, of the form
        // package:id/tb_fav.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

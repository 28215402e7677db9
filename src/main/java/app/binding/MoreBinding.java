/*
 * Binds the activity_more layout: the inflate methods inflate it and pass the root to bind. bind
 * finds a LinearLayout, a RecyclerView, a MaterialToolbar and a TextView by ID and wraps them in a
 * new instance, with the root cast to RelativeLayout. A missing view stops bind with a
 * NullPointerException naming the first absent ID.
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

public final class MoreBinding implements ViewBinding {
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final RecyclerView moreRecyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView emptyText;

    /**
     * Kept private and returned by getRoot; it is the view bind received.
     */
    @NonNull
    private final RelativeLayout root;

    private MoreBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adContainer,
            @NonNull RecyclerView moreRecyclerView, @NonNull MaterialToolbar toolbar,
            @NonNull TextView emptyText) {
        this.root = rootView;
        this.adContainer = adContainer;
        this.moreRecyclerView = moreRecyclerView;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added below only on request; parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreBinding bind(@NonNull View rootView) {
        // Keeps the current ID, so the throw after the block can name it.
        int id;
        missingId: {
            // nativeAdView is also the ad container ID in the favourite and playlist bindings;
            // each lookup searches only this binding's rootView, so the shared ID does not clash.
            id = R.id.nativeAdView;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.rv_more;
            RecyclerView moreRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (moreRecyclerView == null) {
                break missingId;
            }

            id = R.id.tb_more;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // tvEmpty is the same ID the main binding uses; here too it must resolve to a
            // TextView.
            id = R.id.tvEmpty;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new MoreBinding((RelativeLayout) rootView, adContainer, moreRecyclerView,
                    toolbar, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_playlist layout: the inflate methods inflate it and pass the root to bind.
 * bind looks up an ad container, a RecyclerView, a toolbar and a TextView by ID, in that order,
 * and wraps them with the RelativeLayout root. The first missing view ends bind with a
 * NullPointerException that names its ID, so no instance is built with a null field.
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

public final class PlaylistBinding implements ViewBinding {
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final RecyclerView playlistRecyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView emptyText;

    @NonNull
    private final RelativeLayout root;

    /**
     * Private, so instances only come from bind once all four views are found.
     */
    private PlaylistBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adContainer,
            @NonNull RecyclerView playlistRecyclerView, @NonNull MaterialToolbar toolbar,
            @NonNull TextView emptyText) {
        this.root = rootView;
        this.adContainer = adContainer;
        this.playlistRecyclerView = playlistRecyclerView;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; the parent, if any, only supplies layout params unless
        // attachToParent asks for addView below.
        View root = inflater.inflate(R.layout.activity_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaylistBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a break it is the missing one.
        int id;
        missingId: {
            id = R.id.nativeAdView;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.rv_playlist;
            RecyclerView playlistRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (playlistRecyclerView == null) {
                break missingId;
            }

            id = R.id.tb_playlist;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // If both rv_playlist and tv_empty_list were absent, the error would name rv_playlist,
            // the earlier lookup.
            id = R.id.tv_empty_list;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The root is cast only after all four lookups pass; a root that is not a
            // RelativeLayout throws ClassCastException here.
            return new PlaylistBinding((RelativeLayout) rootView, adContainer, playlistRecyclerView,
                    toolbar, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

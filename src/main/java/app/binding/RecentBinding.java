/*
 * Binds the layout R.layout.activity_recent, whose RelativeLayout root holds a toolbar, a
 * RecyclerView, an empty-state text and a LinearLayout container. inflate builds that tree and
 * passes it to bind. bind resolves the four children and keeps them in final fields, so each
 * reference stays valid for as long as the binding is used.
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

public final class RecentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout nativeAdView;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final MaterialToolbar tbRecent;

  @NonNull
  public final TextView tvEmpty;

  private RecentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout nativeAdView,
      @NonNull RecyclerView rvRecent, @NonNull MaterialToolbar tbRecent,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
    this.rvRecent = rvRecent;
    this.tbRecent = tbRecent;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that the layout inflates as its top view, so it contains every
    // bound child.
    return rootView;
  }

  @NonNull
  public static RecentBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params, which suits a view that becomes a whole
    // screen's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the new root and not the parent.
    View root = inflater.inflate(R.layout.activity_recent, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run nativeAdView, rv_recent, tb_recent, tvEmpty, and a null at any step skips the
    // rest.
    missingId: {
      id = R.id.nativeAdView;
      LinearLayout nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.rv_recent;
      RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }

      id = R.id.tb_recent;
      MaterialToolbar tbRecent = ViewBindings.findChildViewById(rootView, id);
      if (tbRecent == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; otherwise ClassCastException
      // is thrown here.
      return new RecentBinding((RelativeLayout) rootView, nativeAdView, rvRecent, tbRecent,
          tvEmpty);
    }
    // For example, a layout lacking tvEmpty but having the other three reaches this point with id
    // equal to R.id.tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

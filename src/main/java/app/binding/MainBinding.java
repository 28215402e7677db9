/*
 * Binds the activity_main layout, whose root is a ConstraintLayout. The inflate methods inflate
 * that layout and pass its root to bind. bind looks up seven child views by ID in a fixed order
 * and throws a NullPointerException naming the first one missing. contentLayout is not looked up
 * at all: it is the root itself, so it and getRoot() return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class MainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final MaterialButton emptyButton;

  @NonNull
  public final CheckBox notificationCheckBox;

  /**
   * Same instance as root; changes made through this field change the root view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView emptyText;

  /**
   * Returned by getRoot for ViewBinding; set from the same rootView as contentLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Private, so only bind creates instances, and only after all seven lookups succeed.
   */
  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bannerAdContainer,
      @NonNull MaterialButton emptyButton, @NonNull CheckBox notificationCheckBox,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout notificationLayout,
      @NonNull RecyclerView mainRecyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView emptyText) {
    this.root = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.emptyButton = emptyButton;
    this.notificationCheckBox = notificationCheckBox;
    this.contentLayout = contentLayout;
    this.notificationLayout = notificationLayout;
    this.mainRecyclerView = mainRecyclerView;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added by hand below; a non-null parent still lets the
    // inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the throw after the block names the missing view.
    int id;
    missingId: {
      id = R.id.banner_ad_view;
      FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.btnEmpty;
      MaterialButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.cbNotification;
      CheckBox notificationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notificationCheckBox == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before rlNotification and the later IDs are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rlNotification;
      RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.rvMain;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // tvEmpty is the last lookup; if it and btnEmpty were both missing, the error would name
      // only btnEmpty, because the search stops at the first miss.
      id = R.id.tvEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail once the cast for contentLayout has passed.
      return new MainBinding((ConstraintLayout) rootView, bannerAdContainer, emptyButton,
          notificationCheckBox, contentLayout, notificationLayout, mainRecyclerView, toolbar,
          emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

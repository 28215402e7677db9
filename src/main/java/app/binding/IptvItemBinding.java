/*
 * View binding for the iptv_item layout: inflate builds the view, and bind finds its three
 * required children or fails at once with the missing id's resource name. The root must be a
 * CardView, which is exposed both as cardView and through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

/**
 * Binds iptv_item: one channel of a playlist catalog, with its logo and name.
 */
public final class IptvItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivIconP;

  @NonNull
  public final LinearLayout llRv;

  @NonNull
  public final TextView txtName;

  private IptvItemBinding(@NonNull CardView rootView, @NonNull ImageView ivIconP,
      @NonNull LinearLayout llRv, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.cardView = rootView;
    this.ivIconP = ivIconP;
    this.llRv = llRv;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IptvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params; when attachToParent
    // is true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.iptv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IptvItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it holds the first missing view: if llRv is
    // absent the message names llRv, even though txtName was never checked.
    int id = R.id.ivIconP;
    ImageView ivIconP = ViewBindings.findChildViewById(rootView, id);
    if (ivIconP != null) {
      id = R.id.llRv;
      LinearLayout llRv = ViewBindings.findChildViewById(rootView, id);
      if (llRv != null) {
        id = R.id.txtName;
        TextView txtName = ViewBindings.findChildViewById(rootView, id);
        if (txtName != null) {
          // Throws ClassCastException here if the layout root is not a CardView.
          return new IptvItemBinding((CardView) rootView, ivIconP, llRv, txtName);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

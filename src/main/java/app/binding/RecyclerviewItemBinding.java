/*
 * Turns a recyclerview_item view into typed fields, inflating it first when asked. Two nested
 * lookups must both succeed; otherwise the first missing child's resource name is thrown in a
 * NullPointerException.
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
 * Binds recyclerview_item: one channel card of a main-screen section, with its logo and name.
 */
public final class RecyclerviewItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView txtName;

  private RecyclerviewItemBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.cardView = rootView;
    this.ivIcon = ivIcon;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.recyclerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a miss it names the missing view: ivIcon if the
    // icon is absent, otherwise txtName.
    int id = R.id.ivIcon;
    ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivIcon != null) {
      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName != null) {
        // The root cast happens last and throws ClassCastException if the root is not a CardView.
        return new RecyclerviewItemBinding((CardView) rootView, ivIcon, txtName);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the two required children of a channel card, ivIcon and txtName, and exposes the card
 * root. inflate and bind share a single failure path that names the first missing child.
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
 * One channel card of the favourite, recent and category grids (layout recent_favourite_item).
 * The card is the layout root, so cardView and getRoot are the same view.
 */
public final class RecentFavouriteItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView txtName;

  private RecentFavouriteItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView ivIcon, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivIcon = ivIcon;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentFavouriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_favourite_item, parent, false);
    // Adding the view by hand needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentFavouriteItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException even when both children exist.
      CardView cardView = (CardView) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Reached only after ivIcon was found, so a layout lacking both children reports ivIcon.
      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView and cardView are passed the same object here, so the two fields always refer to
      // one view.
      return new RecentFavouriteItemBinding((CardView) rootView, cardView, ivIcon, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the three text views of R.layout.activity_splash under a ConstraintLayout root. inflate
 * creates the tree and calls bind. bind fetches each TextView by id in order and builds the
 * binding, or throws with the name of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAnIptvPlayer;

  @NonNull
  public final TextView tvPoweredBy;

  @NonNull
  public final TextView tvSourceOfInternetTv;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAnIptvPlayer,
      @NonNull TextView tvPoweredBy, @NonNull TextView tvSourceOfInternetTv) {
    this.rootView = rootView;
    this.tvAnIptvPlayer = tvAnIptvPlayer;
    this.tvPoweredBy = tvPoweredBy;
    this.tvSourceOfInternetTv = tvSourceOfInternetTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that encloses all three text views.
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and its layout_ attributes are not turned
    // into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps one exit for all three failures, with id holding the view that was
    // not found.
    missingId: {
      id = R.id.tv_an_iptv_player;
      TextView tvAnIptvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnIptvPlayer == null) {
        break missingId;
      }

      id = R.id.tv_powered_by;
      TextView tvPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPoweredBy == null) {
        break missingId;
      }

      id = R.id.tv_source_of_internet_tv;
      TextView tvSourceOfInternetTv = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceOfInternetTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new SplashBinding((ConstraintLayout) rootView, tvAnIptvPlayer, tvPoweredBy,
          tvSourceOfInternetTv);
    }
    // getResourceName yields a readable package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

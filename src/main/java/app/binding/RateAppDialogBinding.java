/*
 * Binds the rating dialog layout, R.layout.dialog_rate_app, to a RatingBar and two TextViews under
 * a LinearLayout root. Both inflate overloads end in bind, which resolves the three children and
 * either creates the binding or throws, naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

public final class RateAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  private RateAppDialogBinding(@NonNull LinearLayout rootView, @NonNull RatingBar rating,
      @NonNull TextView textView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.rating = rating;
    this.textView = textView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the new root; addView below attaches it
    // only on request.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // None of the bound views is the root itself, so all three go through findChildViewById, and
    // any of them can fail.
    missingId: {
      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the three lookups, so a wrong root type shows
      // up as ClassCastException rather than as the missing-view error.
      return new RateAppDialogBinding((LinearLayout) rootView, rating, textView, textView1);
    }
    // id here is the first of rating, textView and textView1, in that order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

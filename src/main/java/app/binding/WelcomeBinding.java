/*
 * Binds the layout R.layout.activity_welcome: a ConstraintLayout root holding a ViewPager, a
 * LinearLayout row, next and skip buttons and a plain view. inflate builds the tree and calls
 * bind. bind resolves five children by id in a fixed order and constructs the binding, or throws
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torlavan.iptv.player.livetv.R;

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottom is typed as View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final ViewPager viewPager;

  private WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull Button btnNext, @NonNull Button btnSkip, @NonNull LinearLayout layoutDots,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.layoutDots = layoutDots;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the same class as the imported R, so either form gives the
    // same resource values.
    View root = inflater.inflate(com.torlavan.iptv.player.livetv.R.layout.activity_welcome,
        parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before the lookup, so a break reports the exact view that failed.
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // The qualified and unqualified R references in this method all resolve to the imported R
      // class.
      id = com.torlavan.iptv.player.livetv.R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = com.torlavan.iptv.player.livetv.R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = com.torlavan.iptv.player.livetv.R.id.layoutDots;
      LinearLayout layoutDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
        break missingId;
      }

      id = com.torlavan.iptv.player.livetv.R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed; a different root
      // type throws ClassCastException here.
      return new WelcomeBinding((ConstraintLayout) rootView, bottom, btnNext, btnSkip, layoutDots,
          viewPager);
    }
    // For example, a layout with bottom, btn_next and btn_skip but no layoutDots reaches this
    // point with id equal to R.id.layoutDots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

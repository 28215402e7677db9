/*
 * Binds the exit dialog layout, R.layout.dialog_exit, to typed fields for its two buttons, its
 * LinearLayout root and a FrameLayout container. The single inflate takes an explicit parent and
 * attach flag, then passes the new root to bind. bind checks each required child in order and
 * builds the instance only when all three are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnMoreApps;

  @NonNull
  public final LinearLayout exitDialogLayout;

  @NonNull
  public final FrameLayout nativeAdLayout;

  private ExitDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull Button btnMoreApps, @NonNull LinearLayout exitDialogLayout,
      @NonNull FrameLayout nativeAdLayout) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnMoreApps = btnMoreApps;
    this.exitDialogLayout = exitDialogLayout;
    this.nativeAdLayout = nativeAdLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, serves only for layout params. Attaching is done separately so that bind
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnMoreApps;
      Button btnMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreApps == null) {
        break missingId;
      }

      // exitDialogLayout is the root itself, taken by cast because the child search does not cover
      // the root view.
      LinearLayout exitDialogLayout = (LinearLayout) rootView;

      id = R.id.nativeAdLayout;
      FrameLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }

      // Because exitDialogLayout is the root, getRoot() and exitDialogLayout return the same
      // object.
      return new ExitDialogBinding((LinearLayout) rootView, btnExit, btnMoreApps, exitDialogLayout,
          nativeAdLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the device-confirmation dialog, so callers don't repeat
 * findViewById. inflate builds R.layout.dialog_confirm_device and hands the root to bind, which
 * looks up each required child by id and passes them all to the private constructor. Every
 * reference is final and fixed at construction. bind fails at once, naming the resource of the
 * first required view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

public final class ConfirmDeviceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvAlertPermission;

  @NonNull
  public final TextView tvConfirmDevice;

  private ConfirmDeviceDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull LinearLayout llContainer,
      @NonNull TextView tvAlertPermission, @NonNull TextView tvConfirmDevice) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.llContainer = llContainer;
    this.tvAlertPermission = tvAlertPermission;
    this.tvConfirmDevice = tvConfirmDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root that the caller must place, for example as a
    // dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to LayoutInflater as false even when attaching, because
    // LayoutInflater would otherwise return the parent rather than the new root. The parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.dialog_confirm_device, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDeviceDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found,
    // and the later lookups are skipped.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // llContainer is the root itself, so it is taken by cast rather than searched among the
      // children. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_alert_permission;
      TextView tvAlertPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertPermission == null) {
        break missingId;
      }

      id = R.id.tv_confirm_device;
      TextView tvConfirmDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmDevice == null) {
        break missingId;
      }

      return new ConfirmDeviceDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          llContainer, tvAlertPermission, tvConfirmDevice);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

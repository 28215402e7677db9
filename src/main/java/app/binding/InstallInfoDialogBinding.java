/*
 * Exposes the yes and no buttons, the root container and the message text of the install-info
 * dialog built from R.layout.dialog_install_info. Each inflate call finishes in bind. bind looks
 * up the three required children in order and constructs the binding only when all are present;
 * otherwise it throws with the missing view's name.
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

public final class InstallInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvAlertPermission;

  private InstallInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull LinearLayout llContainer,
      @NonNull TextView tvAlertPermission) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.llContainer = llContainer;
    this.tvAlertPermission = tvAlertPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root, so the caller decides where the view is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_install_info, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnNo, btnYes, then tv_alert_permission, and the first that returns null ends
    // the block.
    missingId: {
      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // llContainer is the root cast to LinearLayout, so it can never be null and never triggers
      // the missing-id path.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_alert_permission;
      TextView tvAlertPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertPermission == null) {
        break missingId;
      }

      return new InstallInfoDialogBinding((LinearLayout) rootView, btnNo, btnYes, llContainer,
          tvAlertPermission);
    }
    // Example: if btnNo is found but btnYes is not, id still holds R.id.btnYes here and the
    // message names btnYes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

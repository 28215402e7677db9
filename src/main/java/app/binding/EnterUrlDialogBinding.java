/*
 * Gives typed access to the views of the playlist URL entry dialog built from
 * R.layout.dialog_enter_url_playlist. Either inflate variant produces the root and calls bind.
 * bind resolves eight required children by id in a fixed order and stores them, with the root, in
 * final fields. If a layout change drops or renames any of these ids, bind throws rather than
 * leaving a field null.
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
import com.google.android.material.textfield.TextInputEditText;

public final class EnterUrlDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextInputEditText edtUrl;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llRemove;

  @NonNull
  public final LinearLayout nativeBannerView;

  @NonNull
  public final TextView tvAlertMessage;

  private EnterUrlDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull TextInputEditText edtUrl,
      @NonNull TextInputEditText etName, @NonNull LinearLayout llMessage,
      @NonNull LinearLayout llRemove, @NonNull LinearLayout nativeBannerView,
      @NonNull TextView tvAlertMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.edtUrl = edtUrl;
    this.etName = etName;
    this.llMessage = llMessage;
    this.llRemove = llRemove;
    this.nativeBannerView = nativeBannerView;
    this.tvAlertMessage = tvAlertMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterUrlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and the caller
    // must add it to a container or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterUrlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false here and done by addView below, so the value handed to bind is
    // the new root; with true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_enter_url_playlist, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterUrlDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor straight to the error
    // path, with id still set to that lookup's resource id.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.edtUrl;
      // findChildViewById is generic, so if this id belongs to a view that is not a
      // TextInputEditText, the assignment throws ClassCastException rather than returning null.
      TextInputEditText edtUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtUrl == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_remove;
      LinearLayout llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      id = R.id.native_banner_view;
      LinearLayout nativeBannerView = ViewBindings.findChildViewById(rootView, id);
      if (nativeBannerView == null) {
        break missingId;
      }

      id = R.id.tv_alert_message;
      TextView tvAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all eight lookups succeed; a different
      // root type throws ClassCastException at this point.
      return new EnterUrlDialogBinding((LinearLayout) rootView, btnCancel, btnOk, edtUrl,
          etName, llMessage, llRemove, nativeBannerView, tvAlertMessage);
    }
    // Reached only through a break, so id holds the first id in lookup order that was missing. For
    // example, if ll_message is found but ll_remove is not, the message names ll_remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

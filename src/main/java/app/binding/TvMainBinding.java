/*
 * Binds the layout R.layout.activity_t_v_main: a RelativeLayout root holding a button, a
 * FrameLayout container, an icon, two LinearLayout sections and two text views. Both inflate
 * overloads create the tree and call bind. bind resolves seven children by id and takes the root
 * itself for rlRoot, then stores all of them in final fields. Any missing child makes bind throw
 * with that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

public final class TvMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the layout id allowed, so the field name and the id differ; searches in the layout
   * must use allowed.
   */
  @NonNull
  public final Button aalowedButton;

  @NonNull
  public final FrameLayout fragPlaylist;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llFileImport;

  @NonNull
  public final LinearLayout llManualPermission;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvImportDetails;

  @NonNull
  public final TextView tvImportUse;

  private TvMainBinding(@NonNull RelativeLayout rootView, @NonNull Button aalowedButton,
      @NonNull FrameLayout fragPlaylist, @NonNull ImageView icon,
      @NonNull LinearLayout llFileImport, @NonNull LinearLayout llManualPermission,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvImportDetails,
      @NonNull TextView tvImportUse) {
    this.rootView = rootView;
    this.aalowedButton = aalowedButton;
    this.fragPlaylist = fragPlaylist;
    this.icon = icon;
    this.llFileImport = llFileImport;
    this.llManualPermission = llManualPermission;
    // Assigned the same object as rootView, so rlRoot and getRoot() are interchangeable.
    this.rlRoot = rlRoot;
    this.tvImportDetails = tvImportDetails;
    this.tvImportUse = tvImportUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned value is the inflated root; addView below attaches it only
    // on request.
    View root = inflater.inflate(R.layout.activity_t_v_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The stored id is allowed, so if this button is missing, the error message names allowed,
      // not aalowedButton.
      id = R.id.allowed;
      Button aalowedButton = ViewBindings.findChildViewById(rootView, id);
      if (aalowedButton == null) {
        break missingId;
      }

      id = R.id.frag_playlist;
      FrameLayout fragPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (fragPlaylist == null) {
        break missingId;
      }

      // The id comes from androidx.media.R rather than the app's R. The lookup matches only if the
      // layout's icon view carries the value this constant resolves to.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_file_import;
      LinearLayout llFileImport = ViewBindings.findChildViewById(rootView, id);
      if (llFileImport == null) {
        break missingId;
      }

      id = R.id.ll_manual_permission;
      LinearLayout llManualPermission = ViewBindings.findChildViewById(rootView, id);
      if (llManualPermission == null) {
        break missingId;
      }

      // rlRoot is the root cast to RelativeLayout. If the root is another type, the cast throws
      // ClassCastException here, before tv_import_details and tv_import_use are checked.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_import_details;
      TextView tvImportDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvImportDetails == null) {
        break missingId;
      }

      id = R.id.tv_import_use;
      TextView tvImportUse = ViewBindings.findChildViewById(rootView, id);
      if (tvImportUse == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through rlRoot, as a child field.
      return new TvMainBinding((RelativeLayout) rootView, aalowedButton, fragPlaylist, icon,
          llFileImport, llManualPermission, rlRoot, tvImportDetails, tvImportUse);
    }
    // id holds the first missing id in lookup order, for example R.id.ll_file_import when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

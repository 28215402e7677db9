/*
 * Binds one section entry of R.layout.list_item_section: a ConstraintLayout root holding a title
 * row, a title TextView, a btnMore TextView and a nested RecyclerView. Only the three-argument
 * inflate is offered, so callers always state the parent and whether to attach. The root then goes
 * to bind, which resolves the four children or throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

public final class SectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnMore is typed as a TextView, so only TextView and View methods are available on it.
   */
  @NonNull
  public final TextView btnMore;

  @NonNull
  public final ConstraintLayout clSectionTitle;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RecyclerView recyclerViewList;

  private SectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMore,
      @NonNull ConstraintLayout clSectionTitle, @NonNull TextView itemTitle,
      @NonNull RecyclerView recyclerViewList) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.clSectionTitle = clSectionTitle;
    this.itemTitle = itemTitle;
    this.recyclerViewList = recyclerViewList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outer ConstraintLayout, which is distinct from clSectionTitle.
    return rootView;
  }

  @NonNull
  public static SectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout_ attributes produce matching layout params. Attach
    // stays false so the root, not the parent, is returned.
    View root = inflater.inflate(R.layout.list_item_section, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cl_section_title;
      // clSectionTitle is a nested ConstraintLayout found among the children. The root, also a
      // ConstraintLayout, is not searched here.
      ConstraintLayout clSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (clSectionTitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view_list;
      RecyclerView recyclerViewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded.
      return new SectionItemBinding((ConstraintLayout) rootView, btnMore, clSectionTitle,
          itemTitle, recyclerViewList);
    }
    // Reached only by a break, so id names the first missing view in the order btnMore,
    // cl_section_title, itemTitle, recycler_view_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Hosts a VerticalGridPresenter's view inside a FrameLayout made in onCreateView, and offers
 * itself to a BrowseFragment through its MainFragmentAdapter. The presenter, adapter and listener
 * stay in fields, and each setter pushes its value to whatever already exists. createGrid builds
 * the grid once both the container and the presenter exist. onDestroyView drops the holder and the
 * container, so the next onCreateView rebuilds the grid from the kept fields.
 */
package grid;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.VerticalGridPresenter;

/**
 * A page of the TV home that shows its adapter in a vertical grid. The presenter, the adapter and
 * the click listener may be set in any order, before or after the view exists.
 */
public class BaseGridFragment extends Fragment implements BrowseFragment.MainFragmentAdapterProvider {
    private final BrowseFragment.MainFragmentAdapter<BaseGridFragment> mainFragmentAdapter =
            new BrowseFragment.MainFragmentAdapter<>(this);
    private VerticalGridPresenter gridPresenter;
    private VerticalGridPresenter.ViewHolder gridViewHolder;
    private ObjectAdapter adapter;
    private OnItemViewClickedListener clickedListener;
    private FrameLayout container;

    @Override
    public BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    public void setGridPresenter(VerticalGridPresenter gridPresenter) {
        this.gridPresenter = gridPresenter;
        // Copies the listener set earlier, which may still be null, onto the new presenter.
        gridPresenter.setOnItemViewClickedListener(clickedListener);
        createGrid();
    }

    public void setAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        // Before the grid exists the adapter is only stored, and createGrid binds it later.
        if (gridViewHolder != null) {
            gridPresenter.onBindViewHolder(gridViewHolder, adapter);
        }
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        clickedListener = listener;
        if (gridPresenter != null) {
            gridPresenter.setOnItemViewClickedListener(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(getActivity());
        createGrid();
        return container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these cleared, setAdapter and createGrid skip the old views until onCreateView runs
        // again.
        gridViewHolder = null;
        container = null;
    }

    private void createGrid() {
        if (container == null || gridPresenter == null) {
            return;
        }
        // Emptied first because setGridPresenter may call this again on a live view, which would
        // otherwise stack a second grid.
        container.removeAllViews();
        gridViewHolder = gridPresenter.onCreateViewHolder(container);
        container.addView(gridViewHolder.view);
        if (adapter != null) {
            gridPresenter.onBindViewHolder(gridViewHolder, adapter);
        }
    }
}

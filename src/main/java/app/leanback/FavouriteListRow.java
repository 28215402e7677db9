/*
 * A leanback ListRow that also holds a plain list of items beside its adapter; the list is set in
 * the constructor and can be replaced with setItems.
 */
package app.leanback;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import java.util.List;

public class FavouriteListRow extends ListRow {
    private List items;

    public FavouriteListRow(HeaderItem headerItem, ObjectAdapter adapter, List items) {
        super(headerItem, adapter);

        setItems(items);
    }

    public void setItems(List items) {
        this.items = items;
    }
}

/*
 * Finds the playing item by comparing each item's url with AppState.channelUrl, then steps one
 * place forward or back, wrapping at either end. setItems must run before getNext or getPrevious;
 * the url function given to the constructor decides which text is compared.
 */
package playlist;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.util.AppState;

/**
 * Steps through the list the TV player was opened from, in a circle, starting at the item playing
 * (the one whose url is AppState.channelUrl). An item that is not in the list starts it at its
 * first item for next and at its last for previous.
 */
class VideosProvider<T> {
    private final Function<T, String> urlOf;
    private List<T> items = new ArrayList<>();

    VideosProvider(Function<T, String> urlOf) {
        this.urlOf = urlOf;
    }

    public void setItems(List<T> items) {
        // A null list becomes an empty one, so step never reads a null list.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public T getNext() {
        return step(1);
    }

    public T getPrevious() {
        return step(-1);
    }

    private T step(int direction) {
        int index = -1;
        for (int i = 0; i < items.size() && index < 0; i++) {
            // String.valueOf turns a null url into "null", so equals never runs on null. The loop
            // stops at the first match.
            if (String.valueOf(urlOf.apply(items.get(i))).equals(AppState.channelUrl)) {
                index = i;
            }
        }
        if (index < 0) {
            // When the item isn't found, the start is set just outside the list so one step lands
            // on an end. With 3 items, next gives -1+1 = 0 and previous gives 3-1 = 2.
            index = direction > 0 ? -1 : items.size();
        }
        // floorMod wraps both ways. With 3 items, next from index 2 gives 0 and previous from
        // index 0 gives floorMod(-1, 3) = 2. The list must not be empty, because floorMod by a
        // size of 0 throws ArithmeticException.
        return items.get(Math.floorMod(index + direction, items.size()));
    }
}

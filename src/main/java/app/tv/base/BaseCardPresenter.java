/*
 * Adapts leanback's Presenter to CardItem cards: each new view holder wraps a card view from the
 * subclass, and binding casts item and view before calling bindCard.
 */
package app.tv.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import model.CardItem;

/**
 * Presenter of cards built from one context: subclasses create the card view and bind a CardItem
 * to it.
 */
public abstract class BaseCardPresenter extends Presenter {
    private final Context context;

    public BaseCardPresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected abstract BaseCardView createBaseCardView();

    public abstract void bindCard(CardItem cardItem, BaseCardView cardView);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Called once per view holder, so createBaseCardView must return a new view each time.
        return new ViewHolder(createBaseCardView());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Every adapter item must be a CardItem, or this cast throws.
        bindCard((CardItem) item, (BaseCardView) viewHolder.view);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}

/*
 * Card presenter base that shows CardItem objects as leanback ImageCardViews with a title and an
 * icon taken from a drawable named in the item. The constructor wraps the context in the given
 * theme, so cards built from getContext use that theme. Subclasses choose how the card view is
 * created.
 */
package app.tv.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.ImageCardView;

import app.tv.base.BaseCardPresenter;
import model.CardItem;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;

public abstract class BaseIconPresenter extends BaseCardPresenter {
    private Drawable bannerDrawable;

    BaseIconPresenter(Context mContext, int mThemeResId) {
        super(new ContextThemeWrapper(mContext, mThemeResId));
        this.bannerDrawable = ContextCompat.getDrawable(mContext, R.drawable.banner);
    }

    @Override
    public void bindCard(CardItem cardItem, BaseCardView cardView) {
        // The cast requires subclasses to create ImageCardView cards.
        updateCard(cardItem, (ImageCardView) cardView);
    }

    /**
     * The tag keeps the CardItem so other code can read it back from the view. The image name is
     * looked up among drawable resources of the app's package and loaded at 80x80, fitted inside.
     * When no name is set, the image view is left as it was.
     */
    public void updateCard(CardItem cardItem, ImageCardView card) {
        card.setTag(cardItem);
        card.setTitleText(cardItem.getTitle());

        if (cardItem.getImageResourceName() != null) {
            String resourceName = cardItem.getImageResourceName();
            // Resolve the drawable by its resource name
            int id = this.getContext().getResources().getIdentifier(resourceName, "drawable", this.getContext().getPackageName());
            ThisApp.getPicasso()
                    .load(id)
                    .resize(80, 80)
                    .centerInside()
                    .placeholder(R.drawable.bg)
                    .into(card.getMainImageView());
        }

    }

    protected ImageCardView createImageCardView() {
        return new ImageCardView(this.getContext());
    }
}

/*
 * Icon card presenter using the IconCardTheme style. Each card it builds starts with a white
 * background and has a focus listener that sets the card background to R.color.card_title_bg.
 */
package app.tv.presenter;

import android.content.Context;
import android.view.View;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.ImageCardView;

import com.torlavan.iptv.player.livetv.R;

public class IconCardPresenter extends BaseIconPresenter {

    public IconCardPresenter(Context context) {
        super(context, R.style.IconCardTheme);
    }

    private void onFocusChanged(ImageCardView card, View v, boolean hasFocus) {
        if (hasFocus) {
            setCardColor(card, R.color.card_title_bg);
        } else {
            setCardColor(card, R.color.card_title_bg);
        }
    }

    private void setCardColor(ImageCardView card, int color) {
        card.setBackgroundColor(getContext().getResources().getColor(color));
    }

    @Override
    protected BaseCardView createBaseCardView() {
        // Returns an ImageCardView, which BaseIconPresenter.bindCard needs for its cast.
        return createImageCardView();
    }

    @Override
    protected ImageCardView createImageCardView() {
        ImageCardView card = super.createImageCardView();
        card.setOnFocusChangeListener((view, hasFocus) -> {
            IconCardPresenter.this.onFocusChanged(card, view, hasFocus);
        });

        // White is applied when the card is created. The first focus change replaces it with
        // card_title_bg.
        setCardColor(card, R.color.white);
        return card;
    }
}

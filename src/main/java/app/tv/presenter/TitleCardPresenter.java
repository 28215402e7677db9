/*
 * Presents PlaylistItem entries as focusable leanback ImageCardViews that show only a name and a
 * description, with no image loaded. Card creation stores the white and card_title_bg colours in
 * static fields shared by all instances, and builds a card whose setSelected override applies them
 * again.
 */
package app.tv.presenter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import model.PlaylistItem;

import com.torlavan.iptv.player.livetv.R;

public class TitleCardPresenter extends Presenter {

    private static int cardBackgroundColor;
    private static int infoAreaColor;
    private Drawable defaultImage;

    static void setSelectedState(ImageCardView card, boolean selected) {
        applyColors(card, selected);
    }

    /**
     * Uses the static colours from the latest onCreateViewHolder for both the card and its
     * info_field area.
     */
    private static void applyColors(ImageCardView cardView, boolean selected) {
        cardView.setBackgroundColor(cardBackgroundColor);
        cardView.findViewById(R.id.info_field).setBackgroundColor(infoAreaColor);
    }


    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final PlaylistItem m = (PlaylistItem) item;
        ImageCardView imageCardView = (ImageCardView) viewHolder.view;
        imageCardView.setTitleText(m.getName());
        imageCardView.setContentText(m.getDescription());
        // Width 600 with height 0 makes a wide card whose main image area has no height, so only
        // the text area shows.
        imageCardView.setMainImageDimensions(600, 0);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        cardBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.white);
        infoAreaColor = ContextCompat.getColor(parent.getContext(), R.color.card_title_bg);
        defaultImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.bg);

        ImageCardView imageCardView = new ImageCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                // Runs on each selection change, so the stored colours are applied again before
                // the view updates its state.
                TitleCardPresenter.setSelectedState(this, selected);
                super.setSelected(selected);
            }
        };

        // Focusable in touch mode as well, so the card can be focused and selected on touch
        // screens.
        imageCardView.setFocusable(true);
        imageCardView.setFocusableInTouchMode(true);
        applyColors(imageCardView, false);
        return new Presenter.ViewHolder(imageCardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Clears both the badge and the main image so a recycled card carries nothing over from
        // its previous item.
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}

/*
 * Presents model.Channel items as focusable leanback ImageCardViews with a title, a description
 * and a 200x200 image loaded through the app's Picasso instance. onCreateViewHolder reads the
 * colours into static fields shared by all instances, then builds a card whose setSelected
 * override applies those colours again. onBindViewHolder fills the card, and onUnbindViewHolder
 * clears its image.
 */
package app.tv.presenter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;

public class LiveCardPresenter extends Presenter {

    private static int cardBackgroundColor;
    private static int infoAreaColor;
    private Drawable defaultImage;

    static void setSelectedState(ImageCardView card, boolean selected) {
        applyColors(card, selected);
    }

    /**
     * Colours the card and its info_field view, which is part of ImageCardView's own layout, with
     * the stored static colours. Those are 0 until onCreateViewHolder has run once.
     */
    private static void applyColors(ImageCardView cardView, boolean selected) {
        cardView.setBackgroundColor(cardBackgroundColor);
        cardView.findViewById(R.id.info_field).setBackgroundColor(infoAreaColor);
    }


    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final model.Channel m = (model.Channel) item;
        ImageCardView imageCardView = (ImageCardView) viewHolder.view;
        imageCardView.setTitleText(m.getName());
        imageCardView.setContentText(m.getDescription());
        imageCardView.setMainImageDimensions(200, 200);
        imageCardView.setMainImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageCardView.setInfoAreaBackgroundColor(infoAreaColor);
        // An image is loaded only when the URL is not null. An empty URL falls back to a fixed
        // default icon address. A null URL leaves the image unset.
        if (m.getImageUrl() != null)
            ThisApp.getPicasso()
                    .load(m.getImageUrl().isEmpty() ? "https://img.example/channel/icon.png" : m.getImageUrl())
                    .resize(200, 200)
                    .centerInside()
                    .placeholder(R.drawable.bg)
                    .into(imageCardView.getMainImageView());
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        cardBackgroundColor = ContextCompat.getColor(parent.getContext(), R.color.white);
        infoAreaColor = ContextCompat.getColor(parent.getContext(), R.color.card_title_bg);
        defaultImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.bg);
        ImageCardView imageCardView = new ImageCardView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                LiveCardPresenter.setSelectedState(this, selected);
                super.setSelected(selected);
            }
        };

        // Focusable in touch mode as well, so the card can take focus on touch screens as well as
        // with a remote.
        imageCardView.setFocusable(true);
        imageCardView.setFocusableInTouchMode(true);
        applyColors(imageCardView, false);

        return new Presenter.ViewHolder(imageCardView);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Clears the image so a recycled card does not show the previous item's picture while the
        // next one loads.
        cardView.setMainImage(null);
    }
}

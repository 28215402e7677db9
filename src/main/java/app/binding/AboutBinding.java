/*
 * Holds typed references to the views of the activity_about layout, so callers reach its icons,
 * rating bar and text views without doing their own lookups. Both inflate methods inflate that
 * layout and hand its root to bind. bind looks up twelve child views by ID and passes them, with
 * the root, to the private constructor. All fields are final, so a binding keeps pointing at the
 * same views for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torlavan.iptv.player.livetv.R;

public final class AboutBinding implements ViewBinding {
    @NonNull
    public final ImageView facebookIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView mailIcon;

    @NonNull
    public final ImageView messengerIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final ImageView whatsappIcon;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final TextView detailsAboutText;

    @NonNull
    public final TextView developedByText;

    @NonNull
    public final TextView limitedText;

    @NonNull
    public final TextView rateThisAppText;

    @NonNull
    public final TextView appVersionText;

    /**
     * The view bind received, cast to RelativeLayout; it is private and reached through getRoot to
     * satisfy ViewBinding.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; it just stores
     * its arguments.
     */
    private AboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView facebookIcon,
            @NonNull ImageView icon, @NonNull ImageView mailIcon, @NonNull ImageView messengerIcon,
            @NonNull ImageView shareIcon, @NonNull ImageView whatsappIcon,
            @NonNull RatingBar ratingBar, @NonNull TextView detailsAboutText,
            @NonNull TextView developedByText, @NonNull TextView limitedText,
            @NonNull TextView rateThisAppText, @NonNull TextView appVersionText) {
        this.root = rootView;
        this.facebookIcon = facebookIcon;
        this.icon = icon;
        this.mailIcon = mailIcon;
        this.messengerIcon = messengerIcon;
        this.shareIcon = shareIcon;
        this.whatsappIcon = whatsappIcon;
        this.ratingBar = ratingBar;
        this.detailsAboutText = detailsAboutText;
        this.developedByText = developedByText;
        this.limitedText = limitedText;
        this.rateThisAppText = rateThisAppText;
        this.appVersionText = appVersionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so no layout
        // params are created for the root from its XML layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates without attaching and adds the view itself below; a non-null parent
        // still supplies the layout params for the root.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        // parent must be non-null whenever attachToParent is true, otherwise addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it still holds the ID that was not
        // found.
        int id;
        // A missing view breaks out of this labeled block to the throw below; the block itself
        // ends only by returning.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss: if both ivFb and ivMail
            // were absent, only ivFb would be named in the error.
            id = R.id.ivFb;
            ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
            if (facebookIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ivMail;
            ImageView mailIcon = ViewBindings.findChildViewById(rootView, id);
            if (mailIcon == null) {
                break missingId;
            }

            id = R.id.ivMessenger;
            ImageView messengerIcon = ViewBindings.findChildViewById(rootView, id);
            if (messengerIcon == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.ivWa;
            ImageView whatsappIcon = ViewBindings.findChildViewById(rootView, id);
            if (whatsappIcon == null) {
                break missingId;
            }

            id = R.id.rating;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.tv_details_about;
            TextView detailsAboutText = ViewBindings.findChildViewById(rootView, id);
            if (detailsAboutText == null) {
                break missingId;
            }

            id = R.id.tv_developed_by;
            TextView developedByText = ViewBindings.findChildViewById(rootView, id);
            if (developedByText == null) {
                break missingId;
            }

            id = R.id.tv_limited;
            TextView limitedText = ViewBindings.findChildViewById(rootView, id);
            if (limitedText == null) {
                break missingId;
            }

            id = R.id.tv_rate_this_app;
            TextView rateThisAppText = ViewBindings.findChildViewById(rootView, id);
            if (rateThisAppText == null) {
                break missingId;
            }

            id = R.id.txt_view_app_version;
            TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
            if (appVersionText == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null; a root that is not a
            // RelativeLayout throws ClassCastException here.
            return new AboutBinding((RelativeLayout) rootView, facebookIcon, icon, mailIcon,
                    messengerIcon, shareIcon, whatsappIcon, ratingBar, detailsAboutText,
                    developedByText, limitedText, rateThisAppText, appVersionText);
        }
        // The String reuses the label's name, which Java allows because labels have their own
        // namespace; getResourceName gives the full package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

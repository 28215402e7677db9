/*
 * Starts two outside actions from an activity: sharing a text with any app that takes plain text,
 * and opening a web page at a url read from resources.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torlavan.iptv.player.livetv.R;

public final class AppActions {
    private AppActions() {
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        // Wrapping in a chooser makes the system list the apps that can share, with the share
        // string as its title.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void openPrivacyPolicy(Activity activity) {
        // Opens the url from resources with whatever app handles ACTION_VIEW for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}

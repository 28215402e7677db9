/*
 * Opens the app's store, web and mail links through intents built from string resources, routing
 * every start through one guard that toasts on failure. It also reads the installer package name
 * and the version name from the PackageManager.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.torlavan.iptv.player.livetv.R;

/**
 * Store and web links of the app, and the install check: the app counts as validly installed only
 * when the Play Store installed it.
 */
public final class AppLinks {
    private static final String PLAY_STORE = "com.android.vending";

    private AppLinks() {
    }

    public static boolean isInstalledFromStore(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // API 30 added getInstallSourceInfo; older releases use the deprecated
            // getInstallerPackageName.
            String installer = Build.VERSION.SDK_INT >= 30
                    ? pm.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName()
                    : pm.getInstallerPackageName(context.getPackageName());
            // A null installer compares unequal, so an unknown source gives false.
            return PLAY_STORE.equals(installer);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isValidInstall(Context context) {
        return isInstalledFromStore(context);
    }

    /**
     * The TV player plays only with a network to stream from.
     */
    public static boolean isPlaybackAllowed(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package info can't be read; versionName itself may
            // still be null.
            return "";
        }
    }

    public static void openMoreApps(Activity activity) {
        open(activity, activity.getString(R.string.more_apps_url));
    }

    public static void openRateApp(Activity activity) {
        open(activity, activity.getString(R.string.play_store_url));
    }

    public static void openTerms(Activity activity) {
        open(activity, activity.getString(R.string.terms_url));
    }

    public static void openFeedback(Activity activity) {
        // The mailto Uri carries the address from resources, and the subject is the app name, a
        // space, then the feedback string.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + activity.getString(R.string.feedback));
        start(activity, intent);
    }

    static void open(Activity activity, String url) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            ToastHelper.showShortToast(activity, activity.getString(R.string.error));
        }
    }
}

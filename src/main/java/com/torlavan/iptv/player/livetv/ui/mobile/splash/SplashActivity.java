/*
 * Runs the launch screen: onCreate goes fullscreen, injects the presenter, records a playlist path
 * from a VIEW intent into AppState and starts the title animations, and every onResume then
 * decides where to go. A saved device type of 0 or 1 goes straight to a network check and then the
 * phone main flow or the TV splash; any other value runs checkNextStep, which tests install
 * validity, television detection, network and orientation in that order. Landscape phones get a
 * device-choice dialog whose confirmation saves the type and opens the matching screen, while
 * portrait ones open the main flow after two seconds. Opening either next screen also finishes
 * this activity.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.splash;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;
import app.binding.ConfirmDeviceDialogBinding;
import app.binding.InstallInfoDialogBinding;
import app.binding.SplashBinding;
import app.util.AppLinks;
import app.util.AppState;
import app.util.DeviceTypes;
import app.util.NetworkUtils;
import app.util.WindowUtils;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.welcome.WelcomeActivity;
import com.torlavan.iptv.player.livetv.ui.television.ui.SplashTVActivity;
import com.safedk.android.utils.Logger;

import splashscreen.SplashPresenter;

import logging.AppLogger;

import java.util.Objects;

import javax.inject.Inject;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {
    /**
     * Package-private so SplashPresenterBinder can assign it; otherwise filled by inject in
     * onCreate.
     */
    @Inject
    SplashPresenter presenter;
    private SplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setFullscreen(this);
        WindowUtils.enterImmersiveMode(this);

        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Injection has to precede attachView and every later presenter call, including the
        // routing done in onResume.
        getComponent().inject(this);
        presenter.attachView(this);
        // Runs in onCreate, which precedes onResume, so any pending playlist path is in AppState
        // before routing opens the next screen.
        handleFileIntent();
        startAnimations();
    }

    @Override
    protected void onDestroy() {
        binding = null;
        super.onDestroy();
    }

    /**
     * Routing repeats on every resume, such as on returning from the Play Store, not only on first
     * launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        routeByDeviceType();
    }

    private void routeByDeviceType() {
        // 0 is what a confirmed mobile choice saves and 1 a confirmed TV choice; both skip the
        // install and television checks, while any other value runs the full chain.
        int platform = presenter.getDeviceType();

        switch (platform) {
            case 0:
                // If the network check fails, the error dialog's retry comes back through this
                // switch.
                if (NetworkUtils.checkNetworkWithToast(this)) {
                    openMainScreen();
                } else {
                    showInternetErrorDialog();
                }
                break;
            case 1:
                if (NetworkUtils.checkNetworkWithToast(this)) {
                    openTvSplash();
                } else {
                    showInternetErrorDialog();
                }
                break;
            default:
                checkNextStep();
                break;
        }
    }

    /**
     * Only an ACTION_VIEW launch is read; one with no data throws inside the try and is reported
     * with an alert, while any other launch just logs a message.
     */
    private void handleFileIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            try {
                AppState.hasPendingPlaylist = true;
                AppState.pendingPlaylistPath = intent.getData().getPath();
            } catch (Exception e) {
                showInfo("intentForFileOpen: " + e);
                showAlert(getString(R.string.error));
            }
        } else {
            AppLogger.log(getString(R.string.unable_read_file));
        }
    }

    /**
     * Kept as a field so a later checkNextStep can cancel a delayed open posted on an earlier
     * resume.
     */
    private final Handler openHandler = new Handler();

    private void checkNextStep() {
        // An invalid install stops here with the install dialog, and a television goes to the TV
        // splash without any network check; only then are network and orientation tested.
        if (AppLinks.isValidInstall(this)) {

            if (!DeviceTypes.isTelevision(this)) {
                if (NetworkUtils.isNetworkAvailableFromContext(this)) {
                    // Width must be strictly greater: 1920 x 1080 shows the choice dialog, while
                    // 1080 x 1920 or a square 1080 x 1080 takes the delayed open.
                    if ((WindowUtils.getScreenWidth()) > (WindowUtils.getScreenHeight())) {
                        showDeviceChoiceDialog();
                    } else {
                        // An open still pending from an earlier resume is dropped, so one opens.
                        openHandler.removeCallbacksAndMessages(null);
                        openHandler.postDelayed(this::openMainScreen, 2000);
                    }

                } else {
                    showInternetErrorDialog();
                }
            } else {
                openTvSplash();
            }
        } else {
            showInstallDialog();
        }
    }

    private void showInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        InstallInfoDialogBinding installInfoDialogBinding = InstallInfoDialogBinding.inflate(LayoutInflater.from(this));
        builder.setView(installInfoDialogBinding.getRoot());
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so Yes is the only way out; unless a device type is saved, the next
        // resume runs the install check again.
        alertDialog.setCancelable(false);

        alertDialog.show();
        installInfoDialogBinding.btnYes.setOnClickListener(v -> openPlayStore(alertDialog, v));

    }

    private void openPlayStore(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();

        // startActivity throws when nothing can handle the store URI; the catch shows the install
        // message instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_url)));
            startActivitySafely(this,intent);
        } catch (Exception e) {
            showAlert(getString(R.string.install_message));
        }
    }

    private void showDeviceConfirmDialog(String message, int deviceType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppThemeAlertDialog);

        ConfirmDeviceDialogBinding confirmDeviceDialogBinding = ConfirmDeviceDialogBinding.inflate(LayoutInflater.from(this));

        builder.setView(confirmDeviceDialogBinding.getRoot());
        // deviceType passes unchanged to the confirm handler: 0 for mobile, 1 for TV.
        confirmDeviceDialogBinding.tvConfirmDevice.setText(message);

        AlertDialog alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.show();

        // Cancel returns to the choice dialog, so choosing continues until a type is confirmed or
        // the list is dismissed.
        confirmDeviceDialogBinding.btnCancel.setOnClickListener(v -> dismissAndShowDeviceChoice(alertDialog, v));
        confirmDeviceDialogBinding.btnConfirm.setOnClickListener(v -> onDeviceChoiceConfirmed(alertDialog, deviceType, v));


    }

    private void dismissAndShowDeviceChoice(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();

        showDeviceChoiceDialog();
    }

    private void showInternetErrorDialog() {
        {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_internet_error, null);

            final Button btnOk = dialogView.findViewById(R.id.btnOk);
            final Button btnCancel = dialogView.findViewById(R.id.btnCancel);
            builder.setView(dialogView);
            final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            // Not cancelable, so the user must pick Cancel, which finishes this activity, or OK,
            // which retries routing.
            alertDialog.setCancelable(false);
            alertDialog.show();


            btnCancel.setOnClickListener(v -> exitApp(alertDialog, v));
            btnOk.setOnClickListener(v1 -> retryCheck(alertDialog, v1));

        }
    }

    private void exitApp(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    /**
     * Retry routes again as on resume (a saved device type first, else the whole check chain),
     * which can show this dialog again while the network is still down.
     */
    private void retryCheck(androidx.appcompat.app.AlertDialog dialog, View v) {
        dialog.dismiss();
        routeByDeviceType();
    }

    private void onDeviceChoiceConfirmed(AlertDialog alertDialog, int selection, View v) {
        alertDialog.dismiss();
        showAlert(getString(R.string.confirmed));
        // The next screen starts before the type is saved; finish() inside the open call does not
        // stop this method, so the save still runs and later resumes route through case 0 or 1.
        switch (selection) {
            case 0:
                openMainScreen();
                presenter.saveDeviceType(0);
                break;
            case 1:
                openTvSplash();
                presenter.saveDeviceType(1);
                break;
            default:
                break;
        }
    }

    public void openMainScreen() {
        // The welcome screen replaces MainActivity whenever the presenter says it should show;
        // finish() keeps the splash out of the back stack.
        if (!presenter.shouldShowWelcome()) {
            startActivitySafely(this,new Intent(this, MainActivity.class));
        } else {
            startActivitySafely(this,new Intent(this, WelcomeActivity.class));
        }
        finish();
    }

    public void startAnimations() {

        // Shows screen height then width, the same values checkNextStep compares.
        showInfo(WindowUtils.getScreenHeight() + " *  " + WindowUtils.getScreenWidth());

        // Each view gets its own Animation instance; the two bottom texts share the downtoup
        // resource.
        binding.tvAnIptvPlayer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        binding.tvSourceOfInternetTv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.downtoup));
        binding.tvPoweredBy.setAnimation(AnimationUtils.loadAnimation(this, R.anim.downtoup));
    }

    public void showDeviceChoiceDialog() {
        // Indexes 0, 1 and 2 of this array are the selection values onDeviceTypeSelected switches
        // on.
        String[] options = {getString(R.string.mobile_or_tablet), getString(R.string.tv_or_box), getString(R.string.none_of_them)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.device_choice_title)
                .setItems(options, (dialog, which) -> onDeviceTypeSelected(dialog, which));

        builder.create();

        Dialog deviceChoiceDialog = builder.create();
        // An outside touch cannot close the list, but the back key still can, which leaves the
        // splash waiting until the next resume.
        deviceChoiceDialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(deviceChoiceDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        deviceChoiceDialog.show();
    }

    private void onDeviceTypeSelected(DialogInterface dialog, int selection) {
        // Tapping a list item closes the choice dialog; 0 and 1 move on to confirmation, while 2
        // only shows a toast and opens nothing.
        switch (selection) {
            case 0:
                Toast.makeText(this, getString(R.string.mobile_or_tablet), Toast.LENGTH_LONG).show();
                showDeviceConfirmDialog(getString(R.string.mobile_tab_confirm), 0);
                break;
            case 1:
                Toast.makeText(this, getString(R.string.tv_or_box), Toast.LENGTH_LONG).show();
                showDeviceConfirmDialog(getString(R.string.tv_tv_box_confirm), 1);
                break;
            case 2:
                Toast.makeText(this, getString(R.string.no_device_confirm), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    public void openTvSplash() {
        // finish() keeps this splash out of the back stack once the TV splash has started.
        startActivitySafely(this,new Intent(this, SplashTVActivity.class));
        finish();
    }

    // Logs the call, then starts the activity when an intent is given
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // Logging happens before this check, so a null intent is logged yet nothing starts.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

/*
 * Base activity that implements ActivityView with toasts and a loading dialog, and sets up
 * dependency injection in onCreate. onCreate builds an injector from an ActivityModule and the
 * application's component, injects this activity so that presenter gets filled, then attaches the
 * activity to that presenter. Subclasses must let super.onCreate run before calling showAlert or
 * hideProgress, because both use fields that are set there. The class also gives click throttling
 * and helpers that hide the keyboard and start activities.
 */
package app.base;

import app.util.ToastHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ProgressDialog2;
import app.di.ActivityModule;
import injection.ActivityInjector;
import injection.ActivityInjectorImpl;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;
import com.safedk.android.utils.Logger;

public abstract class BaseActivity extends AppCompatActivity implements ActivityView {
    /**
     * Package-private so PresenterBinder can assign it; it must be non-null by the time injectBase
     * returns, because onCreate calls attachView on it right after.
     */
    Presenter2 presenter;
    private String tag = getClass().getSimpleName();
    /**
     * Set to this in onCreate; showAlert passes it to the toast helper, so before onCreate it is
     * null.
     */
    private Activity activity;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showLongToast(this, message);
    }

    @Override
    public void showInfo(String message) {
    }

    @Override
    public void showAlert(String message) {
        ToastHelper.showShortToast(activity, message);
    }

    @Override
    public void showProgress() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void showToastRes(int resId) {
        ToastHelper.showShortToastResource(this, resId);
    }

    public void hideKeyboard(View v) {
        if (v == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private ActivityInjector component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component = ActivityInjectorImpl.create().
                setModule(new ActivityModule(this)).
                setAppComponent(((ThisApp) getApplication()).getAppComponent()).
                build();
        // Injection has to come first: it is what fills presenter, which the next line
        // dereferences.
        component.injectBase(this);
        presenter.attachView(this);
        activity = this;
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        // Only this dialog is used by showProgress and hideProgress.
        loadingDialog = new ProgressDialog2(this, R.drawable.ic_loading);
    }

    @Override
    public void hideProgress() {
        // Unlike showProgress there is no null check, so this requires onCreate to have run.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private ProgressDialog2 loadingDialog;
    private ProgressDialog progressDialog;

    private long lastClickTime = 0;

    /**
     * Calls within 1000 ms of the last recorded click return true, so the caller skips that click,
     * and do not update lastClickTime. For example, with a click recorded at 5000 ms, a call at
     * 5600 is ignored and a call at 6100 records 6100 and returns false. elapsedRealtime is used
     * because wall-clock changes do not affect it.
     */
    protected boolean throttleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * Both getComponent and getActivityComponent return the same injector, which stays null until
     * onCreate.
     */
    public ActivityInjector getComponent() {
        return component;
    }

    public ActivityInjector getActivityComponent() {
        return component;
    }

    /**
     * The parameter shadows the activity field; here it is the class to launch.
     */
    public void openScreen(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivityLogged(this, intent);
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}

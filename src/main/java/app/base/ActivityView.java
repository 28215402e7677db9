/*
 * Contract through which a presenter reaches its screen: the host activity, text or resource
 * messages, and a progress indicator.
 */
package app.base;

import android.app.Activity;

public interface ActivityView {
    Activity getActivity();

    void showToast(String message);

    void showInfo(String message);

    void showAlert(String message);

    void showProgress();

    void showToastRes(int resId);

    void hideProgress();
}

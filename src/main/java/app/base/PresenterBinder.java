/*
 * Gives code in any package a way to set BaseActivity's package-private presenter field.
 */
package app.base;

public abstract class PresenterBinder {
    public static void bindPresenter(BaseActivity activity, Presenter2 presenter) {
        activity.presenter = presenter;
    }
}

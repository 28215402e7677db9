/*
 * Base presenter that keeps the PresenterHost given at construction and the view passed to
 * attachView. getView returns null before attachView and casts to V unchecked, so a wrong V fails
 * only where the caller uses the result.
 */
package app.base;

import app.host.PresenterHost;

public class PresenterImpl<V extends ActivityView> implements Presenter2 {
    private ActivityView view;

    private final PresenterHost module;

    public PresenterImpl(PresenterHost module) {
        this.module = module;
    }

    @Override
    public void attachView(ActivityView view) {
        this.view = view;
    }

    protected PresenterHost getModule() {
        return module;
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) view;
    }
}

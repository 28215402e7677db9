/*
 * Presenter contract whose only step is receiving its view through attachView.
 */
package app.base;

public interface Presenter2 {

    void attachView(ActivityView view);
}

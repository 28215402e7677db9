/*
 * Supplies the PresenterHost and a hook for injecting the application.
 */
package injection;

import com.torlavan.iptv.player.livetv.ThisApp;

import app.host.PresenterHost;

public interface AppComponent {
    PresenterHost getServices();

    void injectApp(ThisApp app);
}

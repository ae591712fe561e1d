/*
 * Operations the splash presenter calls back on its screen: preference flags, finishing,
 * connectivity, building and showing the cookies dialog, revealing the splash layout and creating
 * the delay handler.
 */
package jalsavio.funny.presentation.splash;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

public interface ISplashView {
    boolean isOpenFromRate();

    void preferencesSetOpenFromRate(boolean openFromRate);

    void exitApp();

    ConnectivityManager getConnectivityManager();

    boolean isFirstRun();

    AlertDialog createCookiesDialog();

    void showDialog(AlertDialog cookiesDialog);

    void showLoadingSplashScreen();

    Handler initializeHandler();
}

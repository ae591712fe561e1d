/*
 * Splash-screen decisions the activity delegates: leaving after a rate notification, checking the
 * network, fetching backend config, cookies consent and delayed navigation.
 */
package jalsavio.funny.presentation.splash;

public interface ISplashPresenter {
    void initialize(ISplashView view);

    boolean isOpenFromRateNotification();

    void exitApplication();

    boolean networkConnection();

    void getBackendConfig();

    boolean isShowCookiesDialog();

    void showCookiesDialog();

    void retardedChangeOfActivity();
}

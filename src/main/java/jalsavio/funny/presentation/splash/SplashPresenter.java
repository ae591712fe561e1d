/*
 * Decides each step of the splash screen and acts through the ISplashView given to initialize,
 * which must be called before every method except getBackendConfig. getBackendConfig instead
 * writes the backend response, or a fresh Config on failure, into JalsavioApplication.config.
 * retardedChangeOfActivity ends the flow by scheduling message 200 on the view's handler.
 */
package jalsavio.funny.presentation.splash;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.R;
import jalsavio.funny.helper.retrofit.client.GetBackendConfigClient;
import jalsavio.funny.model.Config;
import jalsavio.funny.utils.Constants;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashPresenter implements ISplashPresenter {

    private ISplashView view;

    @Override
    public void initialize(ISplashView view) {
        this.view = view;
    }

    @Override
    public boolean isOpenFromRateNotification() {
        return this.view.isOpenFromRate();
    }

    @Override
    public void exitApplication() {
        this.view.preferencesSetOpenFromRate(false);
        this.view.exitApp();
    }

    @Override
    public boolean networkConnection() {
        ConnectivityManager connManager = this.view.getConnectivityManager();
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    @Override
    public void getBackendConfig() {
        // Asynchronous; the callbacks replace the shared JalsavioApplication.config, so readers
        // see whichever config has arrived by then.
        GetBackendConfigClient.getBackendConfigService().getConfig(JalsavioApplication.getContext().getString(R.string.config_backend_app_number), new Callback<Config>() {
            @Override
            public void success(Config configResp, Response response) {
                Log.i("Ringtones", "Config successfully retrieved!");
                JalsavioApplication.config = configResp;
                // A link containing http keeps only the text after its first '=', so one ending in
                // "?id=abc" becomes "abc"; with no '=' indexOf gives -1 and substring(0) keeps it
                // whole.
                if (JalsavioApplication.config.getPromotedAppLink().contains("http"))
                    JalsavioApplication.config.setPromotedAppLink(JalsavioApplication.config.getPromotedAppLink().substring(JalsavioApplication.config.getPromotedAppLink().indexOf("=") + 1));
            }


            @Override
            public void failure(RetrofitError error) {
                Log.e("Ringtones", "Error getting config. Error: " + error.getMessage());
                // A fresh Config replaces the value so later reads still get an object when the
                // request fails.
                JalsavioApplication.config = new Config();
            }
        });
    }

    @Override
    public boolean isShowCookiesDialog() {
        return this.view.isFirstRun();
    }

    @Override
    public void showCookiesDialog() {
        AlertDialog cookiesDialog = this.view.createCookiesDialog();
        this.view.showDialog(cookiesDialog);
    }

    @Override
    public void retardedChangeOfActivity() {
        this.view.showLoadingSplashScreen();
        Handler h = view.initializeHandler();
        // The delay is in milliseconds here, so 4000 gives a 4-second splash; code 200 must match
        // what SplashActivity handles and removes.
        h.sendEmptyMessageDelayed(200, Constants.SPLASH_SCREEN_TIME);
    }
}

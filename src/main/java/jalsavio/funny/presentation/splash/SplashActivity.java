/*
 * Runs the launch screen. onCreate hands each decision to SplashPresenter, which calls back
 * through ISplashView, and a delayed message 200 on the activity's Handler later opens
 * SoundListActivity, either directly or after the splash interstitial closes. A launch flagged as
 * coming from the rate notification clears the flag and finishes at once. On first run the cookies
 * dialog must be accepted before the delay starts. The backend config request and the splash ad
 * load both start in onCreate and run alongside the delay.
 */
package jalsavio.funny.presentation.splash;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.R;
import jalsavio.funny.presentation.soundlist.SoundListActivity;
import jalsavio.funny.utils.AdsManager;
import jalsavio.funny.utils.PreferencesManager;

public class SplashActivity extends AppCompatActivity implements ISplashView, Handler.Callback {

    /**
     * Built in onCreate and used by handleMessage and the ad listener to open the sound list.
     */
    private Intent soundListActivityIntent;
    /**
     * Kept so the cookies button's listener can cancel the dialog it belongs to.
     */
    private AlertDialog cookieDialog;
    private ISplashPresenter presenter;
    private InterstitialAd interstitialSplash;
    private Handler handler;

    @BindView(R.id.linearLayout_splashScreen)
    LinearLayout linearLayoutSplashScreen;

    public SplashActivity(){
        presenter = new SplashPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, because most of the presenter calls that follow read the view it
        // stores.
        presenter.initialize(this);

        // On this path no layout is set; exitApplication clears the flag first so the next normal
        // launch shows the splash.
        if(presenter.isOpenFromRateNotification())
            presenter.exitApplication();
        else {

            // Only starts the asynchronous config request; its result lands in
            // JalsavioApplication.config, which handleMessage reads later.
            if (presenter.networkConnection())
                presenter.getBackendConfig();

            // The layout must be set and bound before retardedChangeOfActivity, because
            // showLoadingSplashScreen uses the bound linearLayoutSplashScreen.
            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);

            // Starting the splash ad load here gives it the whole splash delay to arrive before
            // showIntersticialSplash checks isLoaded.
            if(presenter.networkConnection())
                AdsManager.loadIntersticialSplash();

            soundListActivityIntent = new Intent(this, SoundListActivity.class);

            // On first run (flag still true) the non-cancelable dialog is shown and the delay
            // starts only from its button; later runs start the delay right away.
            if (presenter.isShowCookiesDialog())
                presenter.showCookiesDialog();
            else presenter.retardedChangeOfActivity();
        }
    }

    @Override
    public boolean isOpenFromRate() {
        return PreferencesManager.getInstance(this).isOpenFromRate();
    }

    @Override
    public void preferencesSetOpenFromRate(boolean openFromRate) {
        PreferencesManager.getInstance(this).setOpenFromRate(openFromRate);
    }

    @Override
    public void exitApp() {
        finish();
    }

    @Override
    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isFirstRun() {
        // Returns the stored cookies flag, which defaults to true and turns false only when the
        // cookies button is pressed.
        return PreferencesManager.getInstance(this).isShowCookiesDialog();
    }

    @Override
    public AlertDialog createCookiesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View cookiesDialogLayout = inflater.inflate(R.layout.cookies_dialog, null);
        TextView cookiesText = (TextView) cookiesDialogLayout.findViewById(R.id.textView_textCookiesDialog);
        // LinkMovementMethod makes links in the dialog text respond to taps.
        cookiesText.setMovementMethod(LinkMovementMethod.getInstance());
        Button cookiesButton = (Button) cookiesDialogLayout.findViewById(R.id.button_cookiesDialog);
        cookiesButton.setOnClickListener(onClickCookiesButton());

        // Not cancelable, so back presses and outside touches cannot dismiss it; the button is the
        // only way on.
        builder.setView(cookiesDialogLayout).setCancelable(false);
        this.cookieDialog = builder.create();

        return this.cookieDialog;
    }

    @Override
    public void showDialog(AlertDialog cookiesDialog) {
        cookiesDialog.show();
    }

    /*********************************************************************************************
     ********** LISTENERS *********************************************************************
     ********************************************************************************************/

    private View.OnClickListener onClickCookiesButton(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is persisted before the delay starts, so later launches skip the dialog
                // even if this one is left before navigation.
                PreferencesManager.getInstance(getApplicationContext()).setShowCookiesDialog(false);
                cookieDialog.cancel();
                presenter.retardedChangeOfActivity();
            }
        };
    }

    /*********************************************************************************************
     ********** THREADS / ASYNCH TASK ***************************************************************************
     ********************************************************************************************/

    @Override
    public void showLoadingSplashScreen() {
        this.linearLayoutSplashScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public Handler initializeHandler() {
        // Uses the calling thread's looper with this activity as callback, so handleMessage runs
        // on that same thread. It is kept so that onDestroy can drop the pending message.
        handler = new Handler(this);
        return handler;
    }

    @Override
    protected void onDestroy() {
        // Leaving or rebuilding the splash before the delay ends must not open the sound list.
        if (handler != null)
            handler.removeMessages(200);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 200 is the message sent by the presenter once the splash delay has elapsed
        if(msg.what == 200){
            // Preloads the interstitials used by later screens so they have time to load before
            // those screens try to show them.
            AdsManager.loadIntersticialSoundList();
            AdsManager.loadIntersticialSoundPlayer();
            AdsManager.loadIntersticialExit();
            // When the splash ad is enabled, navigation moves into the listener: onAdClosed opens
            // the list once the ad is dismissed.
            if(JalsavioApplication.config.isShowSplashAd()){
                JalsavioApplication.interstitialSplashAdmob.setAdListener(
                        new AdListener(){
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(soundListActivityIntent);
                                finish();
                            }
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                // A load that fails after the list was opened without the ad
                                // has nothing left to do.
                                if (!isFinishing()) {
                                    startActivity(soundListActivityIntent);
                                    finish();
                                }
                            }

                });
                // False means the ad had not loaded in time, so the list opens now without it.
                if(!AdsManager.showIntersticialSplash()){
                    startActivity(soundListActivityIntent);
                    finish();
                }
            }else{
                startActivity(soundListActivityIntent);
                finish();
            }
        }else{
            // Any other message code still leads to the sound list.
            startActivity(soundListActivityIntent);
            finish();
        }

        // Returning false lets the Handler's own handleMessage also run, which for a plain Handler
        // does nothing.
        return false;
    }




}

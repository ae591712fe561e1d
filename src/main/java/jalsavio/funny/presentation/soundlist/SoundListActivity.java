/*
 * Screen that shows the sound list and a banner ad, hands decisions to SoundListPresenter and
 * carries out the navigation it asks for. Row taps go to the presenter, which calls back into
 * startActivitySoundPlayer or startActivityPromotedApp. Before the player opens, a shared
 * interstitial may show, and navigation then waits until the ad closes. Pressing back can show an
 * exit interstitial and then finish the screen after a delay, through a Handler whose messages
 * arrive in handleMessage.
 */
package jalsavio.funny.presentation.soundlist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.R;
import jalsavio.funny.model.SoundListItem;
import jalsavio.funny.presentation.soundplayer.SoundPlayerActivity;
import jalsavio.funny.utils.AdsManager;
import jalsavio.funny.utils.Constants;

import java.util.List;

public class SoundListActivity extends AppCompatActivity implements ISoundListView, Handler.Callback {
    private ISoundListPresenter presenter;

    private SoundListAdapter soundListAdapter;

    //region View Binding
    @BindView(R.id.recyclerView_soundList) RecyclerView recyclerViewSoundList;
    @BindView(R.id.linearLayout_moreSounds) LinearLayout layoutMoreSounds;
    @BindView(R.id.toolbar) Toolbar toolbar;
    //endregion

    //region Constructor
    public SoundListActivity() {
        // Created in the constructor, but the presenter receives this view only in onCreate,
        // through initialize.
        presenter = new SoundListPresenter();
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before populateRecyclerViewSoundList, which calls back into the view.
        presenter.initialize(this);

        setContentView(R.layout.activity_sound_list);
        // Binding comes before every use of the bound views below, including showRefCruzada, which
        // runs while the list is populated.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The static banner field is pointed at this layout's view before AdsManager loads the
        // banner.
        JalsavioApplication.bannerSoundListAdmob = (AdView)findViewById(R.id.adView_banner_soundList);

        AdsManager.loadBannerSoundList();

        layoutMoreSounds.setOnClickListener(listenerMoreSoundsButton());

        presenter.populateRecyclerViewSoundList();
    }

    private View.OnClickListener listenerMoreSoundsButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openPlayStoreOfPromotedApp();
            }
        };
    }

    @Override
    public void showRefCruzada() {
        layoutMoreSounds.setVisibility(View.VISIBLE);
    }

    @Override
    public void createSoundListAdapter(List<SoundListItem> soundList) {
        soundListAdapter = new SoundListAdapter(soundList, listenerSoundListItem());
    }

    @Override
    public void setSoundListAdapter() {
        recyclerViewSoundList.setAdapter(soundListAdapter);
        recyclerViewSoundList.setLayoutManager(new LinearLayoutManager(JalsavioApplication.getContext(), LinearLayout.VERTICAL, false));
    }

    private View.OnClickListener listenerSoundListItem() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the tapped row by its adapter position in the same list the presenter
                // built.
                SoundListItem currentItem = soundListAdapter.getItem(recyclerViewSoundList.getChildAdapterPosition(v));
                // -99 is the marker the presenter gives the promoted-app row, so that row opens
                // the store instead of the player.
                if(currentItem.getSongResourceId() == -99) {
                    presenter.openPlayStoreOfPromotedApp();
                } else {
                    presenter.changeToActivitySoundPlayer(currentItem);
                }
            }
        };
    }

    @Override
    public void startActivityPromotedApp() {
        // Any exception from building or launching the store intent, such as no app being able to
        // handle it, is logged and the tap does nothing.
        try {
            Intent promotedAppIntent = new Intent(Intent.ACTION_VIEW);
            promotedAppIntent.setData(Uri.parse(String.format("market://details?id=%s", JalsavioApplication.config.getPromotedAppLink() )));
            startActivity(promotedAppIntent);
        } catch (Exception ex) {
            Log.e("JalsavioApplication", "Error!! " + ex);
        }
    }

    @Override
    public void startActivitySoundPlayer(final SoundListItem currentItem) {
        // Incremented before the presenter check, so with a threshold of 6 the sixth navigation
        // sees 6 and tries the ad.
        JalsavioApplication.soundListToSoundPlayerTransitions ++;
        final Intent soundPlayerIntent = new Intent(this, SoundPlayerActivity.class);
        soundPlayerIntent.putExtra(Constants.ACTIVITY_PARAMETER_SOUND_TITLE, currentItem.getSoundTitle());
        soundPlayerIntent.putExtra(Constants.ACTIVITY_PARAMETER_SOUND_RESOURCE_ID, currentItem.getSongResourceId());

        if(presenter.shouldShowInterstitial()) {
            // Reset as soon as the ad is attempted, whether or not it ends up showing.
            JalsavioApplication.soundListToSoundPlayerTransitions = 0;
            JalsavioApplication.interstitialSoundListAdmob.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdsManager.loadIntersticialSoundList();
                    // When the ad shows, navigation waits until it is dismissed, and the next
                    // interstitial starts loading first.
                    startActivity(soundPlayerIntent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A load failure only requests another load; it does not navigate.
                    AdsManager.loadIntersticialSoundList();
                }
            });

            boolean showingAd = AdsManager.showIntersticialSoundList();
            // If no ad could be shown, the next ad is loaded and navigation happens at once, so
            // the tap is not lost.
            if (!showingAd) {
                AdsManager.loadIntersticialSoundList();
                startActivity(soundPlayerIntent);
            }
        } else {
            startActivity(soundPlayerIntent);
        }
    }

    @Override
    public Handler initializeExitHandler() {
        return new Handler(this);
    }

    @Override
    public void onBackPressed() {
        if(presenter.shouldShowExitInterstitial()) {
            // The listener is set before the ad is shown, so closing the ad leads to
            // presenter.retardedExit, which finishes the screen after a delay.
            JalsavioApplication.interstitialExitAdmob.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    presenter.retardedExit();
                }
            });

            boolean showingAd = AdsManager.showIntersticialExit();
            if(!showingAd) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message finishes the screen, whatever its code; returning false lets the Handler's
        // own handleMessage run as well.
        this.finish();
        return false;
    }
}

/*
 * Plays one bundled sound, chosen by the launching intent, and lets the user set it as ringtone,
 * notification, alarm or contact ringtone, download it, share it, or open a promoted app. The
 * activity is a passive view: onCreate hands it to the presenter, which calls back into the
 * methods here to read intent extras, build MediaPlayers, build dialogs and show snackbars. The
 * click listeners only forward to the presenter. Choices that need a runtime permission first
 * store themselves in the action field, then request the permission and resume in
 * onRequestPermissionsResult or onActivityResult from that stored value. Leaving the screen
 * releases the sound and counts a transition that can lead to an interstitial ad.
 */
package jalsavio.funny.presentation.soundplayer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.R;
import jalsavio.funny.model.SetSoundAsListItem;
import jalsavio.funny.utils.AdsManager;
import jalsavio.funny.utils.Constants;
import jalsavio.funny.utils.PreferencesManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that plays one sound and offers the set-as, download and share actions. It acts as the
 * view for the presenter. The field action carries the pending choice across permission prompts
 * as a RingtoneManager type, ACTION_SET_AS_SHARE_SOUND or ACTION_DOWNLOAD_SOUND.
 */
public class SoundPlayerActivity extends AppCompatActivity implements ISoundPlayerView{

    @BindView(R.id.placeSnackBar)
    CoordinatorLayout placeSnackBar;

    @BindView(R.id.imageView_playButtonPlayer)
    ImageView playButtonPlayer;

    @BindView(R.id.imageView_setAsButton)
    ImageView setAsButton;

    @BindView(R.id.imageView_downloadSoundButton)
    ImageView downloadSoundButton;

    private ISoundPlayerPresenter presenter;

    private RecyclerView recyclerViewSetSoundAsList;
    private SetSoundAsListAdapter setSoundAsListAdapter;

    private AlertDialog setSoundAsDialog;
    private AlertDialog settingsPermissionDialog;
    private AlertDialog rateAppDialog;

    // pending action to run once permissions are granted
    private int action;

    @BindView(R.id.imageView_goBackButton)
    ImageView goBackButton;

    public SoundPlayerActivity() {
        // The presenter is created in the constructor, so it already exists when onCreate hands
        // this view to it.
        this.presenter = new SoundPlayerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The presenter receives this view before the layout is inflated and before
        // ButterKnife.bind. The presenter calls further down run after binding, so the bound
        // ImageViews and the CoordinatorLayout are set by then.
        presenter.initialize(this);
        setContentView(R.layout.activity_sound_player);
        ButterKnife.bind(this);

        // The banner is stored in an application-wide static so that AdsManager can load it
        // without holding this activity. It must be assigned before loadBannerSoundPlayer runs.
        JalsavioApplication.bannerSoundPlayerAdmob = (AdView)findViewById(R.id.adView_banner_soundPlayer);
        AdsManager.loadBannerSoundPlayer();

        // Reads the sound's details, prepares the player and decides whether to offer the rating
        // dialog, in that order, before any button can be pressed.
        presenter.getSoundListItemInfo();
        presenter.getReadyToPlaySound();
        presenter.shouldRateApp();
        playButtonPlayer.setOnClickListener(listenerPlayButton());
        setAsButton.setOnClickListener(listenerSetAsButton());
        downloadSoundButton.setOnClickListener(listenerDownloadSoundButton());
        goBackButton.setOnClickListener(listenerGoBackButton());
    }

    @Override
    protected void onDestroy()
    {
        // Also reached when the screen is rebuilt, as on rotation, so the old sound stops here.
        presenter.releaseSound();
        super.onDestroy();
    }

    @Override
    public String getSongTittle()
    {
        // With no extras at all, a fixed fallback title is returned. If extras exist but lack the
        // title key, getString yields null.
        return (getIntent().getExtras()==null) ? "cool_ringtone" : getIntent().getExtras().getString(Constants.ACTIVITY_PARAMETER_SOUND_TITLE);
    }

    @Override
    public int getSongResId() {
        // Bundle.getInt yields 0 when the key is absent, so a caller passing no resource id gets 0
        // here.
        return getIntent().getExtras().getInt(Constants.ACTIVITY_PARAMETER_SOUND_RESOURCE_ID);
    }

    @Override
    public String getAppName() {
        return this.getResources().getText(R.string.app_name).toString();
    }

    @Override
    public MediaPlayer getSelectedSound(int resourceId) {
        // MediaPlayer.create returns an already prepared player, or null when the resource cannot
        // be opened, so callers must expect null.
        return MediaPlayer.create(this,resourceId);
    }

    @Override
    public void setPlayStopButtonImage(int imageId) {
        // If setImageResource throws, the button keeps its previous image and the call returns
        // normally.
        try {
            playButtonPlayer.setImageResource(imageId);
        }catch (Exception e)
        {

        }
    }


    private View.OnClickListener listenerPlayButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.playSound();
            }
        };
    }

    private View.OnClickListener listenerSetAsButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showSetAsDialog();
            }
        };
    }

    @Override
    public AlertDialog createSetSoundAsDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // The dialog content is inflated with no parent because AlertDialog.Builder.setView
        // attaches it later.
        View setAsDialogLayout = getLayoutInflater().inflate(R.layout.set_sound_as_dialog, null);

        // The RecyclerView is stored in a field before populateSetSoundAsOptions runs, because
        // setSetSoundAsListAdapter and the item click listener both dereference
        // recyclerViewSetSoundAsList.
        recyclerViewSetSoundAsList = (RecyclerView)setAsDialogLayout.findViewById(R.id.recyclerView_setSoundAs);

        presenter.populateSetSoundAsOptions();

        dialogBuilder.setView(setAsDialogLayout);

        // Kept in a field so that the item click listener can cancel the dialog before acting on
        // the choice.
        setSoundAsDialog = dialogBuilder.create();
        return setSoundAsDialog;
    }

    @Override
    public void createSetAsListAdapter(List<SetSoundAsListItem> setSoundAsListItemList)
    {
        // Every row shares one click listener, which works out which option was tapped from the
        // row's adapter position.
        setSoundAsListAdapter = new SetSoundAsListAdapter(setSoundAsListItemList, listenerSetSoundAsListItem());
    }

    @Override
    public void setSetSoundAsListAdapter()
    {
        recyclerViewSetSoundAsList.setAdapter(setSoundAsListAdapter);
        // Vertical, non-reversed layout, so row index equals the order of getSetSoundAsOptions.
        recyclerViewSetSoundAsList.setLayoutManager(new LinearLayoutManager(JalsavioApplication.getContext(),LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public List<SetSoundAsListItem> getSetSoundAsOptions()
    {
        // The order of additions fixes the row positions that listenerSetSoundAsListItem switches
        // on: 0 ringtone, 1 notification, 2 alarm, 3 contact, 4 share, 5 more sounds. Inserting or
        // reordering an item here requires the same change in that switch.
        List<SetSoundAsListItem> setSoundAsListItem = new ArrayList<>();
        setSoundAsListItem.add(new SetSoundAsListItem(R.drawable.set_as_ringtone,JalsavioApplication.getContext().getString(R.string.set_as_ringtone)));
        setSoundAsListItem.add(new SetSoundAsListItem(R.drawable.set_as_notification,JalsavioApplication.getContext().getString(R.string.set_as_notification)));
        setSoundAsListItem.add(new SetSoundAsListItem(R.drawable.set_as_alarm,JalsavioApplication.getContext().getString(R.string.set_as_alarm)));
        setSoundAsListItem.add(new SetSoundAsListItem(R.drawable.set_as_contact,JalsavioApplication.getContext().getString(R.string.set_as_contact_sound)));
        setSoundAsListItem.add(new SetSoundAsListItem(R.drawable.set_as_share_sound,JalsavioApplication.getContext().getString(R.string.set_as_share_sound)));

        // The sixth row exists only when the remote config flag is true, so position 5 in the
        // click switch is reachable only then.
        if(JalsavioApplication.config.isShowRefCruzada())
        {
            setSoundAsListItem.add(new SetSoundAsListItem(R.drawable.set_as_more_sounds,JalsavioApplication.getContext().getString(R.string.set_as_more_sounds)));
        }
        return setSoundAsListItem;
    }

    @Override
    public void showDialog(AlertDialog dialog)
    {
        dialog.show();
    }

    private View.OnClickListener listenerDownloadSoundButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is recorded before the permission check, so that a grant arriving
                // later in onRequestPermissionsResult replays the download.
                action = Constants.ACTION_DOWNLOAD_SOUND;
                int permissionState = presenter.checkWriteExternalStoragePermission();
                if(permissionState != PackageManager.PERMISSION_GRANTED)
                {
                    presenter.makeWriteExternalStoragePermissionRequest();
                }
                else
                {
                    presenter.downloadSound();
                }

            }
        };
    }

    private View.OnClickListener listenerGoBackButton() {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The sound is released before any ad is shown, so playback does not continue
                // behind the interstitial.
                presenter.releaseSound();
                //aumentamos contador de transiciones
                JalsavioApplication.soundPlayerToSoundListTransitions ++;
                if(presenter.shouldShowInterstitial())
                {
                    JalsavioApplication.soundPlayerToSoundListTransitions = 0;

                    // The activity finishes only from the ad callbacks, so it stays beneath the ad
                    // until the ad closes or fails. Both paths also start loading the next
                    // interstitial.
                    JalsavioApplication.interstitialSoundPlayerAdmob.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdsManager.loadIntersticialSoundPlayer();
                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            AdsManager.loadIntersticialSoundPlayer();
                            finish();
                        }
                    });

                    // A false result means no ad is displayed and no callback will finish the
                    // screen, so the branch below reloads and finishes directly.
                    boolean showingAd = AdsManager.showIntersticialSoundPlayer();

                    if(!showingAd) {
                        AdsManager.loadIntersticialSoundPlayer();
                        finish();
                    }
                }
                else
                {
                    finish();
                }
            }
        };
    }

    private View.OnClickListener listenerSetSoundAsListItem() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The dialog is closed first. getChildAdapterPosition returns
                // RecyclerView.NO_POSITION (-1) for a view without a position, which matches no
                // case, so nothing further happens.
                setSoundAsDialog.cancel();
                int position = recyclerViewSetSoundAsList.getChildAdapterPosition(view);
                switch (position)
                {
                    case 0:
                        // The RingtoneManager type doubles as the pending action, so the
                        // permission callback can tell ringtone, notification and alarm apart.
                        action = RingtoneManager.TYPE_RINGTONE;
                        int permissionState = presenter.checkWriteExternalStoragePermission();
                        if(permissionState != PackageManager.PERMISSION_GRANTED)
                        {
                            presenter.makeWriteExternalStoragePermissionRequest();
                        }
                        else
                        {
                            presenter.setSoundAsRingtone();
                        }
                        break;
                    case 1:
                        action = RingtoneManager.TYPE_NOTIFICATION;
                        permissionState = presenter.checkWriteExternalStoragePermission();
                        if(permissionState != PackageManager.PERMISSION_GRANTED)
                        {
                            presenter.makeWriteExternalStoragePermissionRequest();
                        }
                        else
                        {
                            presenter.setSoundAsNotification();
                        }
                        break;
                    case 2:
                        action = RingtoneManager.TYPE_ALARM;
                        permissionState = presenter.checkWriteExternalStoragePermission();
                        if(permissionState != PackageManager.PERMISSION_GRANTED)
                        {
                            presenter.makeWriteExternalStoragePermissionRequest();
                        }
                        else
                        {
                            presenter.setSoundAsAlarm();
                        }
                        break;
                    // The contact option does not set action. It uses
                    // REQUEST_ID_MULTIPLE_PERMISSIONS, which is answered separately and always
                    // leads to the contact picker.
                    case 3:
                        List<String> listPermissionsNeeded = presenter.checkNeededPermissionsForSoundAsContact();
                        //si hay peticiones pendientes por hacer las hacemos
                        if(!listPermissionsNeeded.isEmpty())
                        {
                            presenter.makeRequiredPermissionRequest(listPermissionsNeeded);
                        }
                        else
                        {
                            presenter.selectContactFromContactList();
                        }
                        break;
                    case 4:
                        // Sharing also goes through the write-storage check, and the stored action
                        // lets the permission callback resume the share.
                        action = Constants.ACTION_SET_AS_SHARE_SOUND;
                        permissionState = presenter.checkWriteExternalStoragePermission();
                        if(permissionState != PackageManager.PERMISSION_GRANTED)
                        {
                            presenter.makeWriteExternalStoragePermissionRequest();
                        }
                        else
                        {
                            presenter.setAsShareSound();
                        }
                        break;

                    case 5:
                        // Needs no permission, so no action is stored.
                        presenter.setAsMoreSounds();
                        break;
                }

            }
        };
    }

    @Override
    public String getAppPackageName() {
        return getPackageName();
    }

    @Override
    public MediaPlayer setSoundDataSource(MediaPlayer mediaPlayer, Uri resourceSoundUri) throws IOException {

        // Sets the source on the caller's player and hands the same instance back. An IOException
        // propagates to the presenter.
        mediaPlayer.setDataSource(this,resourceSoundUri);
        return mediaPlayer;
    }

    @Override
    public int checkWriteExternalStoragePermission()
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void makeWriteExternalStorageRequestPermission()
    {
        // This request code routes the user's answer to the first branch of
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},Constants.REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult
            (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case Constants.REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION:
                // An empty result array, which Android delivers when the request is interrupted,
                // is treated the same as a denial.
                if(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    presenter.createSnackbarWrittingPermissionRetry();
                }
                else
                {
                    // Java requires distinct case labels, so the Constants actions cannot coincide
                    // with the RingtoneManager types. If action still holds the int default 0, as
                    // when this is reached through the retry snackbar before any choice was made,
                    // the default branch sets the ringtone.
                    switch (action)
                    {
                        case RingtoneManager.TYPE_RINGTONE:
                            presenter.setSoundAsRingtone();
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            presenter.setSoundAsNotification();
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            presenter.setSoundAsAlarm();
                            break;
                        case Constants.ACTION_DOWNLOAD_SOUND:
                            presenter.downloadSound();
                            break;
                        case Constants.ACTION_SET_AS_SHARE_SOUND:
                            presenter.setAsShareSound();
                            break;
                        default:
                            presenter.setSoundAsRingtone();
                            break;
                    }
                }
                break;
            case Constants.REQUEST_ID_MULTIPLE_PERMISSIONS:
                // Starts true and turns false on the first denial. Example: results GRANTED and
                // DENIED leave it false.
                boolean allPermissionsConceded = true;
                for (int i=0; i<grantResults.length; i++)
                {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    {
                        allPermissionsConceded = false;
                    }
                }
                // The contact picker opens only when every requested permission came back granted.
                // Otherwise the retry snackbar is shown.
                if(grantResults.length == 0 || !allPermissionsConceded)
                {
                    presenter.createSnackbarMultiplePermissionRetry();
                }
                else
                {
                    presenter.selectContactFromContactList();
                }
                break;
        }
    }

    @Override
    public void createSnackbarRetryWrittingPermissions()
    {
        // Retry repeats only the storage request and leaves action untouched, so a grant replays
        // the choice that was originally pending.
        Snackbar.make(placeSnackBar, JalsavioApplication.getContext().getString(R.string.snackbar_error_writting_permissions), Snackbar.LENGTH_LONG)
                .setAction(JalsavioApplication.getContext().getString(R.string.snackbar_retry), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        makeWriteExternalStorageRequestPermission();
                    }
                }).show();
    }

    @Override
    public InputStream getInputStream(int soundId) {
        // Opens the raw resource as a stream. The caller is responsible for closing it.
        return this.getBaseContext().getResources().openRawResource(soundId);
    }

    @Override
    public ContentResolver getTheContentResolver() {
        return this.getContentResolver();
    }

    @Override
    public boolean isSettingPermissionConceded()
    {
        // From API 23, changing system settings needs the user's approval, checked with canWrite.
        // On earlier versions the permission is granted at install, so true is returned.
        if (Build.VERSION.SDK_INT >= 23){
            return Settings.System.canWrite(this);
        }
            return true;
    }

    @Override
    public void setActualDefaultRingtoneUri(int ringtoneType, Uri mUri) {
        try {
            // Uses the application context for the type given by the caller. An exception is
            // caught here and does not reach the presenter.
            RingtoneManager.setActualDefaultRingtoneUri(JalsavioApplication.getContext(), ringtoneType,mUri);
        }catch (Exception e)
        {

        }
    }

    @Override
    public String getTextDone() {
        return JalsavioApplication.getContext().getString(R.string.snackbar_done);
    }

    @Override
    public String getTextUnespectedError() {
        return this.getResources().getString(R.string.snackbar_unespected_error);
    }

    @Override
    public String getTextSoundDownloaded(String folder, String name) {
        // The resource text, folder and name are joined with no separator added, so folder must
        // end with one. For example, folder "a/" and name "b.mp3" give the resource text followed
        // by "a/b.mp3".
        return this.getResources().getString(R.string.snackbar_sound_downloaded) + folder + name;
    }

    @Override
    public void createSnackbarInformation(String information) {
        // Looks the container up by id rather than using the bound field. Both refer to the same
        // CoordinatorLayout.
        Snackbar.make(findViewById(R.id.placeSnackBar),information, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public AlertDialog createSettingsPermissionDialog()
    {
        AlertDialog.Builder settingsPermissionDialogBuilder = new AlertDialog.Builder(this);

        View settingsPermissionDialogLayout = getLayoutInflater().inflate(R.layout.settings_permission_dialog, null);

        Button settingsPermissionDialogButton = (Button)settingsPermissionDialogLayout.findViewById(R.id.button_settingsPermissionDialog);
        settingsPermissionDialogButton.setOnClickListener(onClickSettingsPermissionDialogButton());

        // Not cancelable, so the user can leave the dialog only through its button.
        settingsPermissionDialogBuilder.setView(settingsPermissionDialogLayout).setCancelable(false);

        settingsPermissionDialog = settingsPermissionDialogBuilder.create();
        return settingsPermissionDialog;
    }

    private View.OnClickListener onClickSettingsPermissionDialogButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions below 23 the button only closes the dialog, since canWrite is not
                // checked there.
                settingsPermissionDialog.cancel();
                if (Build.VERSION.SDK_INT >= 23)
                {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The package: URI opens the write-settings page for this app specifically.
                    intent.setData(Uri.parse("package:" +
                            JalsavioApplication.getContext().getPackageName()));
                    try {
                        // The result comes back to onActivityResult under
                        // SETTINGS_INTENT_RESULT_CODE, where the stored action is handed to the
                        // presenter.
                        SoundPlayerActivity.this.startActivityForResult(intent, Constants.SETTINGS_INTENT_RESULT_CODE);
                    }catch (Exception e)
                    {

                    }
                }
            }
        };
    }

    @Override
    public void createSnackbarRetryBecauseUnespectedError(final int ringtoneType)
    {
        Snackbar.make(placeSnackBar, JalsavioApplication.getContext().getString(R.string.snackbar_unespected_error), Snackbar.LENGTH_LONG)
                .setAction(JalsavioApplication.getContext().getString(R.string.snackbar_retry), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // ringtoneType is final so the anonymous listener can capture it. Retry
                        // passes the same type back to the presenter.
                        presenter.setSoundAsRingtoneOrNotificationOrAlarm(ringtoneType);
                    }
                }).show();
    }

    @Override
    public int checkWriteContactsPermission()
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
    }

    @Override
    public int checkReadContactsPermission()
    {
        return ContextCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void makeRequiredPermissionsRequest(List<String> listPermissionsNeeded)
    {
        // The list is copied to an array of matching size. The request code routes the answer to
        // the multiple-permissions branch.
        ActivityCompat.requestPermissions(this,listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Constants.REQUEST_ID_MULTIPLE_PERMISSIONS);
    }

    @Override
    public void createSnackbarRetryMultiplePermission()
    {
        Snackbar.make(placeSnackBar, JalsavioApplication.getContext().getString(R.string.snackbar_error_multple_permissions), Snackbar.LENGTH_LONG)
                .setAction(JalsavioApplication.getContext().getString(R.string.snackbar_retry), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The needed list is recomputed on retry, so permissions granted in the
                        // meantime are not requested again.
                        List<String> listPermissionsNeeded = presenter.checkNeededPermissionsForSoundAsContact();
                        presenter.makeRequiredPermissionRequest(listPermissionsNeeded);
                    }
                }).show();
    }

    @Override
    public void makeIntentToSelectContact()
    {
        // If the generic contact picker cannot be started, the phone-number picker is tried with
        // the same request code.
        try
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            startActivityForResult(intent, Constants.CONTACTS_INTENT_RESULT_CODE);
        }
        catch (Exception e)
        {
            Intent ifailed = new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(ifailed, Constants.CONTACTS_INTENT_RESULT_CODE);
        }
    }

    @Override
    public void shareSound(String folder, String name)
    {
        Intent shareSoundIntent = new Intent(Intent.ACTION_SEND);
        // Builds a file URI by plain concatenation, so folder must end with a separator, as in
        // getTextSoundDownloaded.
        shareSoundIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + folder + name));
        shareSoundIntent.setType("audio/*");
        try
        {
            SoundPlayerActivity.this.startActivity(Intent.createChooser(shareSoundIntent, "Share sound"));
        }
        catch (Exception e)
        {
            Log.e("ringtonesrepository", "Error sharing the sound");
        }
    }

    @Override
    public void startActivityPromotedApp()
    {
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
        // The package id comes from remote config and is opened through the market scheme. A
        // device without a handler stays on this screen.
        rateAppIntent.setData(Uri.parse(String.format("market://details?id=%s", JalsavioApplication.config.getPromotedAppLink())));
        try
        {
            startActivity(rateAppIntent);
        }
        catch (ActivityNotFoundException e)
        {
            Log.e("ringtonesrepository", "No app opens the market link");
        }
    }

    @Override
    public int getNumberOfInteractions()
    {
        // The count is kept through PreferencesManager, so it survives restarts of the app.
        return PreferencesManager.getInstance(this).getNumberOfInteractions();
    }

    @Override
    public void setNumberOfInteractions(int numberInteractions)
    {
        PreferencesManager.getInstance(this).setNumberOfInteractions(numberInteractions);
    }

    @Override
    public AlertDialog createDialogRateApp()
    {
        AlertDialog.Builder rateAppDialogBuilder = new AlertDialog.Builder(this);

        View rateAppDialogLayout = getLayoutInflater().inflate(R.layout.rate_app_dialog, null);

        Button rateAppAccept = (Button)rateAppDialogLayout.findViewById(R.id.button_accept_rateAppDialog);
        rateAppAccept.setOnClickListener(onClickRateAppAcceptButton());

        Button rateAppCancel =(Button)rateAppDialogLayout.findViewById(R.id.button_cancel_rateAppDialog);
        rateAppCancel.setOnClickListener(onClickRateAppCancelButton());

        // Not cancelable, so the user has to answer with accept or cancel.
        rateAppDialogBuilder.setView(rateAppDialogLayout).setCancelable(false);

        rateAppDialog = rateAppDialogBuilder.create();
        return rateAppDialog;
    }

    private View.OnClickListener onClickRateAppAcceptButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateAppDialog.cancel();
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
                // GOOGLE_PLAY_RATE_URL is used as a format string whose placeholder receives this
                // app's package name.
                rateAppIntent.setData(Uri.parse(String.format(Constants.GOOGLE_PLAY_RATE_URL,getApplicationContext().getPackageName())));
                try
                {
                    startActivity(rateAppIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    Log.e("ringtonesrepository", "No app opens the market link");
                }
            }
        };
    }

    private View.OnClickListener onClickRateAppCancelButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateAppDialog.cancel();
                //si canceló oculte el dialog y regrese el numero de interacciones a 0
                PreferencesManager.getInstance(JalsavioApplication.getContext()).setNumberOfInteractions(0);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The write-settings screen reports a cancelled result whatever the user did, so only
        // canWrite tells whether the user switched it on.
        if (requestCode == Constants.SETTINGS_INTENT_RESULT_CODE)
        {

            //Cotejamos si el permiso de write settings si este se puede aprobar antes de realizar la acción
            if(isSettingPermissionConceded())
            {
                // The action stored before the settings screen opened tells the presenter which
                // set-as choice to resume.
                presenter.handleSettingsPermission(action);
            }
            else
            {
                // Shown when the user returns without granting write settings. Nothing is retried
                // automatically.
                Snackbar.make(placeSnackBar, JalsavioApplication.getContext().getString(R.string.snackbar_settings_permission_requiered),Snackbar.LENGTH_LONG).show();
            }
        }
        else if(requestCode == Constants.CONTACTS_INTENT_RESULT_CODE && resultCode == RESULT_OK)
        {
            try
            {
                // The picked contact's URI comes from data.getData(). Any exception while applying
                // it ends the flow without a message.
                presenter.setSoundAsContactRingtone(data.getData());
            }
            catch (Exception e)
            {
                //si falla no hace nada
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The default onBackPressed finishes the activity. That is why the ad callbacks below only
        // reload the next interstitial and, unlike the on-screen back button, never call finish.
        super.onBackPressed();

        // releaseSound runs here and again from onDestroy once the activity is destroyed.
        presenter.releaseSound();

        //aumentamos contador de transiciones
        JalsavioApplication.soundPlayerToSoundListTransitions ++;
        // Same counter and threshold check as the on-screen back button, so both ways of leaving
        // count toward the next interstitial.
        if(presenter.shouldShowInterstitial())
        {
            JalsavioApplication.soundPlayerToSoundListTransitions = 0;

            JalsavioApplication.interstitialSoundPlayerAdmob.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdsManager.loadIntersticialSoundPlayer();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    AdsManager.loadIntersticialSoundPlayer();
                }
            });

            boolean showingAd = AdsManager.showIntersticialSoundPlayer();

            if(!showingAd) {
                // When no ad could be shown, loading starts at once so one may be ready for the
                // next exit.
                AdsManager.loadIntersticialSoundPlayer();
            }
        }
    }
}

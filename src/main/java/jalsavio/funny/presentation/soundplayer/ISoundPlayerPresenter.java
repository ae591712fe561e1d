/*
 * Declares the operations of the sound player presenter: it is initialized with the
 * SoundPlayerActivity, then prepares, plays and releases a sound and sets it as ringtone,
 * notification, alarm or contact ringtone. Several methods pair a check with a request:
 * checkNeededPermissionsForSoundAsContact returns a List<String>, the same type
 * makeRequiredPermissionRequest takes as its denied permissions.
 */
package jalsavio.funny.presentation.soundplayer;

import android.net.Uri;

import java.util.List;

/**
 * Interface del presentador del reproductor de sonido.
 */

public interface ISoundPlayerPresenter {

    /**
     * Takes the activity instance the presenter works with, so it is called before the other
     * methods.
     */
    void initialize(SoundPlayerActivity soundPlayerActivity);

    boolean shouldShowInterstitial();

    void showSetAsDialog();

    void getReadyToPlaySound();

    void releaseSound();

    void getSoundListItemInfo();

    void playSound();

    void populateSetSoundAsOptions();

    void setAsShareSound();

    void downloadSound();

    void setAsMoreSounds();

    void shouldRateApp();

    void handleSettingsPermission(int typeRingtone);

    void setSoundAsRingtone();

    void setSoundAsNotification();

    void setSoundAsAlarm();

    void selectContactFromContactList();

    void setSoundAsContactRingtone(Uri contactUri);

    void makeWriteExternalStoragePermissionRequest();

    int checkWriteExternalStoragePermission();

    void makeRequiredPermissionRequest(List<String> deniedPermissions);

    List<String> checkNeededPermissionsForSoundAsContact();

    /**
     * The int selects which of ringtone, notification or alarm is set.
     */
    void setSoundAsRingtoneOrNotificationOrAlarm(int toneManagerType);

    void createSnackbarWrittingPermissionRetry();

    void createSnackbarMultiplePermissionRetry();

}

/*
 * Declares what the sound player view gives the presenter: the selected sound's resource id and
 * title, MediaPlayer and InputStream access to it, permission checks, dialogs, snackbars and
 * texts. Data moves through these calls in pairs: getSetSoundAsOptions returns the
 * List<SetSoundAsListItem> type that createSetAsListAdapter takes. shareSound and
 * getTextSoundDownloaded take the same folder and name pair.
 */
package jalsavio.funny.presentation.soundplayer;

import android.content.ContentResolver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import jalsavio.funny.model.SetSoundAsListItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Interface de la vista del reproductor de sonido.
 */

public interface ISoundPlayerView {

    /**
     * Resource id of the sound; getSelectedSound and getInputStream take an int of this kind.
     */
    int getSongResId();

    String getSongTittle();

    void setPlayStopButtonImage(int drawable);

    /**
     * Builds a MediaPlayer from a sound resource id.
     */
    MediaPlayer getSelectedSound(int songResId);

    String getAppName();

    String getAppPackageName();

    int checkWriteExternalStoragePermission();

    void startActivityPromotedApp();

    void setNumberOfInteractions(int numberOfInteractions);

    int getNumberOfInteractions();

    void showDialog(AlertDialog dialogBuild);

    AlertDialog createDialogRateApp();

    void shareSound(String folder, String name);

    List<SetSoundAsListItem> getSetSoundAsOptions();

    void setSetSoundAsListAdapter();

    void makeRequiredPermissionsRequest(List<String> deniedPermissions);

    int checkWriteContactsPermission();

    int checkReadContactsPermission();

    void makeIntentToSelectContact();

    /**
     * toneManagerType picks which default sound slot receives the uri.
     */
    void setActualDefaultRingtoneUri(int toneManagerType, Uri uri);

    void makeWriteExternalStorageRequestPermission();

    AlertDialog createSettingsPermissionDialog();

    boolean isSettingPermissionConceded();

    void createSnackbarInformation(String textResult);

    ContentResolver getTheContentResolver();

    InputStream getInputStream(int songResId);

    /**
     * Returns a MediaPlayer and can throw IOException, so callers must handle the failure when
     * loading the uri.
     */
    MediaPlayer setSoundDataSource(MediaPlayer mediaPlayer, Uri uri) throws IOException;

    /**
     * Receives the options list that the adapter displays row by row.
     */
    void createSetAsListAdapter(List<SetSoundAsListItem> setSoundAsOps);

    AlertDialog createSetSoundAsDialog();

    void createSnackbarRetryMultiplePermission();

    void createSnackbarRetryWrittingPermissions();

    /**
     * Takes the ringtone type that the snackbar's retry sets again.
     */
    void createSnackbarRetryBecauseUnespectedError(int ringtoneType);

    /**
     * Returns the message text for a downloaded sound, built from the same folder and name that
     * shareSound receives.
     */
    String getTextSoundDownloaded(String folder, String name);

    String getTextUnespectedError();

    String getTextDone();

}

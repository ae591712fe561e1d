/*
 * Drives one sound's player screen through the ISoundPlayerView it holds. It reads the sound's
 * title and raw resource id from the view, and plays or stops a MediaPlayer. It copies the
 * resource to an .mp3 on external storage, so the copy can be registered in MediaStore as a
 * ringtone, notification, alarm or contact ringtone, shared, or kept as a download. State lives in
 * fields across calls, so initialize, then getSoundListItemInfo, then getReadyToPlaySound must run
 * before the playback and storage methods. Permission checks, dialogs and snackbars go through the
 * view.
 */
package jalsavio.funny.presentation.soundplayer;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.R;
import jalsavio.funny.model.SetSoundAsListItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SoundPlayerPresenter implements ISoundPlayerPresenter {

    /**
     * Player for the current sound: obtained in getReadyToPlaySound, rebuilt after each stop in
     * playSound, and released in releaseSound.
     */
    private MediaPlayer selectedSound;
    private String soundTittle;
    private int soundResId;
    /**
     * Name and folder of the stored copy; storedSoundPath ends with a slash, so the two are joined
     * by plain concatenation.
     */
    private String storedSoundFileName;
    private String storedSoundPath;

    private ISoundPlayerView view;

    /**
     * Must run first, since every other method calls through view.
     */
    @Override
    public void initialize(SoundPlayerActivity soundPlayerActivity) {
        view = soundPlayerActivity;
    }

    @Override
    public void getSoundListItemInfo() {
        // Title and raw resource id are cached for the later playback, storage and MediaStore
        // steps.
        soundTittle = view.getSongTittle();
        soundResId = view.getSongResId();
    }

    @Override
    public void getReadyToPlaySound() {
        /*Prepare all we need to play, extract and set the sound as thing*/
        storedSoundFileName = soundTittle.replace(" ", "_") + ".mp3";
        // Spaces in the title become underscores above, so a title of "Funny Cat" gives
        // "Funny_Cat.mp3". The folder is the external storage root plus one named after the app.
        // soundTittle must already be set by getSoundListItemInfo.
        storedSoundPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + view.getAppName() + "/";
        try {
            selectedSound = view.getSelectedSound(soundResId);
            // When playback ends by itself, the button goes back to the play image, so the next
            // tap starts the sound again.
            selectedSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    /*If the sound is complete, then return to his normal stage which is Play (Empty) button*/
                    view.setPlayStopButtonImage(R.xml.play_button_player);
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void playSound() {
        try {
            // Not playing: show the stop image and start; otherwise the tap means stop.
            if (selectedSound != null && !selectedSound.isPlaying()) {
                view.setPlayStopButtonImage(R.xml.stop_button_player);
                selectedSound.start();
            } else {
                view.setPlayStopButtonImage(R.xml.play_button_player);
                // A stopped MediaPlayer cannot start again until it is prepared. So it is reset to
                // idle, given the same raw resource as an android.resource URI, and prepared
                // synchronously, ready for the next tap.
                selectedSound.stop();
                selectedSound.reset();
                selectedSound = view.setSoundDataSource(selectedSound, Uri.parse("android.resource://" + view.getAppPackageName() + "/" + soundResId));
                selectedSound.prepare();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void releaseSound() {
        // Skips release when no player was ever obtained.
        if (selectedSound != null)
            selectedSound.release();
    }

    @Override
    public void showSetAsDialog() {
        final AlertDialog setSoundAsDialog = view.createSetSoundAsDialog();
        view.showDialog(setSoundAsDialog);
    }

    @Override
    public void populateSetSoundAsOptions() {
        // The adapter is built from this list before the view attaches it.
        List<SetSoundAsListItem> setAsList = getSetAsOptions();
        view.createSetAsListAdapter(setAsList);
        view.setSetSoundAsListAdapter();
    }


    private List<SetSoundAsListItem> getSetAsOptions() {
        return view.getSetSoundAsOptions();
    }

    @Override
    public int checkWriteExternalStoragePermission() {
        return view.checkWriteExternalStoragePermission();
    }

    @Override
    public void makeWriteExternalStoragePermissionRequest() {
        view.makeWriteExternalStorageRequestPermission();
    }

    @Override
    public void createSnackbarWrittingPermissionRetry() {
        view.createSnackbarRetryWrittingPermissions();
    }

    @Override
    public void setSoundAsRingtone() {
        setSoundAsRingtoneOrNotificationOrAlarm(RingtoneManager.TYPE_RINGTONE);
    }

    @Override
    public void setSoundAsNotification() {
        setSoundAsRingtoneOrNotificationOrAlarm(RingtoneManager.TYPE_NOTIFICATION);
    }

    @Override
    public void setSoundAsAlarm() {
        setSoundAsRingtoneOrNotificationOrAlarm(RingtoneManager.TYPE_ALARM);
    }

    @Override
    public void setSoundAsRingtoneOrNotificationOrAlarm(int typeRingtone) {
        // Storing comes first, because setSound reads the stored file's path and length.
        if (storeSoundOnPhone()) {
            //If the sound was stored into the phone without mistakes
            /*Then remove any existing media record of this sound so it is not listed twice*/
            removeSoundFromInternalSoundsTable();
            // This may end in a dialog rather than setting the sound, when the settings permission
            // is not yet granted.
            handleSettingsPermission(typeRingtone);
        } else {
            //If the sound was not able to be stored into the phone
            view.createSnackbarRetryBecauseUnespectedError(typeRingtone);
        }
    }

    /**
     * Copies the raw resource soundResId to storedSoundPath + storedSoundFileName. It returns true
     * only when the write, flush and close all succeed. A read failure returns false before any
     * file is touched. The path and name must already be set by getReadyToPlaySound.
     */
    private boolean storeSoundOnPhone() {
        boolean stored = false;
        //Open file input stream using R class id
        InputStream inputStream = view.getInputStream(soundResId);
        byte[] buffer;
        //Convert the stream into bytes
        try {
            // The buffer is sized from available() and filled by a single read call.
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException ex) {
            return stored;
        }

        boolean exists = (new File(storedSoundPath)).exists();
        // Missing folders, including the app folder, are created before the file is opened.
        if (!exists)
            new File(storedSoundPath).mkdirs();
        FileOutputStream save = null;
        try {
            // Any earlier copy with the same name is overwritten.
            save = new FileOutputStream(storedSoundPath + storedSoundFileName);
            save.write(buffer);
            save.flush();
            save.close();
            stored = true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // The stream is open here, as only its constructor throws FileNotFoundException.
            try {
                save.close();
            } catch (IOException closeError) {
            }
        }

        return stored;
    }

    private void removeSoundFromInternalSoundsTable() {
        //Get the sound uri location for the especific sound
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(storedSoundPath + storedSoundFileName);
        // Deletes each media row whose DATA column equals the stored file's full path; the count
        // only picks the log message below.
        int rowdelete = 0;
        try {
            rowdelete = view.getTheContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new
                    String[]{storedSoundPath + storedSoundFileName});
        } catch (Exception e) { }
        if (rowdelete > 0) {
            Log.i("RingtonesApp", "The sound has been deleted from internal table so it will not be shown twice!");
        } else {
            Log.i("RingtonesApp", "There was not any record on internal table of this sound so don't need delete it");
        }
    }

    @Override
    public void handleSettingsPermission(int typeRingtone) {
            // Granted: register and apply the sound now. Not granted: only the dialog is shown,
            // and nothing is set here.
            if (view.isSettingPermissionConceded()) {
                setSound(typeRingtone);
            } else {
                final AlertDialog settingsPermissionDialog = view.createSettingsPermissionDialog();
                view.showDialog(settingsPermissionDialog);
            }
    }

    private void setSound(int typeRingtone) {
        // Points at the copy written by storeSoundOnPhone; its length fills the SIZE column.
        File file = new File(storedSoundPath, storedSoundFileName);

        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, soundTittle);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Flags the row for the chosen type; any other type value is treated as a ringtone.
        switch (typeRingtone) {
            case RingtoneManager.TYPE_RINGTONE:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                break;
            case RingtoneManager.TYPE_ALARM:
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                break;
            default:
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                break;
        }

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

        // The new row's URI becomes the system default for typeRingtone.
        Uri mUri = view.getTheContentResolver().insert(uri, values);
        view.setActualDefaultRingtoneUri(typeRingtone, mUri);
        //Display a snackbar with done message
        view.createSnackbarInformation(view.getTextDone());
    }

    @Override
    public List<String> checkNeededPermissionsForSoundAsContact() {
        int writeExternalStoragePermissionResult = view.checkWriteExternalStoragePermission();
        int readContactListPermissionResult = view.checkReadContactsPermission();
        int writeContactListPermissionResult = view.checkWriteContactsPermission();

        // Holds only the missing permissions, in the order storage, read contacts, write contacts;
        // an empty list means all three are granted.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeExternalStoragePermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readContactListPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (writeContactListPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        return listPermissionsNeeded;
    }

    @Override
    public void makeRequiredPermissionRequest(List<String> listPermissionsNeeded) {
        view.makeRequiredPermissionsRequest(listPermissionsNeeded);
    }

    @Override
    public void createSnackbarMultiplePermissionRetry() {
        view.createSnackbarRetryMultiplePermission();
    }

    @Override
    public void selectContactFromContactList() {
        // The contact picker opens only once the copy is stored; on failure nothing is shown.
        if (storeSoundOnPhone()) {
            view.makeIntentToSelectContact();
        }
    }

    @Override
    public void setSoundAsContactRingtone(Uri contactUri) {
        ContentValues values = new ContentValues();
        File file = new File(storedSoundPath, storedSoundFileName);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, soundTittle);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // When insert returns null, the branch below finds the already registered row by its full
        // path instead.
        Uri mUri = view.getTheContentResolver().insert(uri, values);
        String rowOfTheSound;
        if (mUri == null) {
            //The sound is already in the media table, so look up its existing row
            Cursor localCursor = view.getTheContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new
                    String[]{storedSoundPath + storedSoundFileName}, null);
            // The query matches the full file path, and the first matching row gives the id. With
            // no row this throws, and the cursor is still closed.
            try {
                localCursor.moveToFirst();
                int columnId = localCursor.getColumnIndex(MediaStore.MediaColumns._ID);
                int rowId = localCursor.getInt(columnId);
                // Example: row id 42 gives the table URI with "/42" appended, the same form that
                // insert returns.
                rowOfTheSound = uri.toString() + "/" + rowId;
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, rowOfTheSound);
            } finally {
                if (localCursor != null)
                    localCursor.close();
            }
        } else {
            rowOfTheSound = mUri.toString();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, rowOfTheSound);
        }

        // The contact is updated with these values, which include CUSTOM_RINGTONE; the done
        // snackbar appears only when exactly one row changed.
        int updatedContact = view.getTheContentResolver().update(contactUri, values, null, null);
        if (updatedContact == 1) {
            /*If the contact record was updated successfully*/
            view.createSnackbarInformation(view.getTextDone());
        }
    }

    @Override
    public void setAsShareSound() {
        if (storeSoundOnPhone()) {
            // Shares the stored copy by its folder and file name.
            view.shareSound(storedSoundPath, storedSoundFileName);
        } else {
            //If the sound was not stored into the phone
            view.createSnackbarInformation(view.getTextUnespectedError());
        }
    }

    @Override
    public void setAsMoreSounds() {
        view.startActivityPromotedApp();
    }

    @Override
    public void downloadSound() {
        // Downloading is only storing the copy; the message includes its folder and file name.
        if (storeSoundOnPhone()) {
            view.createSnackbarInformation(view.getTextSoundDownloaded(storedSoundPath, storedSoundFileName));
        } else {
            view.createSnackbarInformation(view.getTextUnespectedError());
        }
    }

    @Override
    public boolean shouldShowInterstitial() {
        // The test is equality, not at-least: with a configured value of 3, only a transition
        // count of exactly 3 returns true.
        return JalsavioApplication.soundPlayerToSoundListTransitions == JalsavioApplication.config
                .getSoundPlayerToSoundList();
    }

    /**
     * This method counts the interactions of the user with the sounds
     * and asks the user to rate the app when the count reaches the configured number of views
     */
    @Override
    public void shouldRateApp() {
        int numberInteractions = view.getNumberOfInteractions();
        numberInteractions = numberInteractions + 1;
        view.setNumberOfInteractions(numberInteractions);
        // With a configured value of 5, the dialog appears on the fifth interaction only, since
        // later counts no longer match.
        if (numberInteractions == JalsavioApplication.config.getAppiraterViews()) {
            final AlertDialog dialog = view.createDialogRateApp();
            view.showDialog(dialog);
        }
    }
}

/*
 * Drives the sound player screen under Robolectric. It covers playback on a MediaPlayer whose
 * media lasts one second, release of that player on back and on recreate, the rate dialog counted
 * in stored preferences, and the permission, settings and contact flows behind download, set-as
 * and share. @Before resets the static app state, sets the media length and registers a
 * HostProvider for media, and each test sets config values before starting the activity.
 * Permission answers are fed straight into onRequestPermissionsResult with the codes the activity
 * requested. Results are read from the files on external storage, the provider's rows, the
 * ringtone defaults, the intents the shadow activity recorded and the newest snackbar's text.
 */
package jalsavio.funny.presentation.soundplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.R;
import jalsavio.funny.utils.AppTestState;
import jalsavio.funny.utils.HeldInterstitial;
import jalsavio.funny.utils.HostProvider;
import jalsavio.funny.utils.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerActivityTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * The one permission that download and the non-contact set-as options ask for, under code 112;
     * the grant arrays passed back line up with it.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Receives the app's media inserts in its rows map, keyed by row id; that is how the tests
     * find the row a ringtone uri points at.
     */
    private HostProvider media;

    @Before
    public void newProcess() {
        AppTestState.reset();
        // The host's media: each sound lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Tests that assert media.rows.isEmpty() rely on this provider holding no rows from
        // another test.
        media = HostProvider.register("media");
    }

    private static ActivityController<SoundPlayerActivity> buildPlayer() {
        // Same title and raw id as the first row of the list, so the player tests work on the
        // sound the list opens first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundPlayerActivity.class)
                .putExtra("SOUND_TITTLE", "Drinking Beer")
                .putExtra("SOUND_RESOURCE_ID", R.raw.efectos_cortos_drinking_beer);
        return Robolectric.buildActivity(SoundPlayerActivity.class, intent).setup();
    }

    private static SoundPlayerActivity startPlayer() {
        SoundPlayerActivity player = buildPlayer().get();
        // Idling lets posted work run before the test looks, such as a dialog shown on opening.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static MediaPlayer sound(SoundPlayerActivity player) {
        // Reads the presenter's private selectedSound field by reflection, so renaming either
        // field breaks these tests when they run, not when they compile.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(player, "presenter"), "selectedSound");
    }

    private static int playImage(SoundPlayerActivity player) {
        return shadowOf(player.playButtonPlayer.getDrawable()).getCreatedFromResId();
    }

    /**
     * Positions in the set-as dialog as these tests use them: 0 ringtone, 1 notification, 2 alarm,
     * 3 contact, 4 share, 5 more sounds.
     */
    private static void chooseSetAsOption(SoundPlayerActivity player, int position) {
        player.setAsButton.performClick();
        // The dialog's list has to lay out before a holder exists for the position.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_setSoundAs);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String snackbarText(SoundPlayerActivity player) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup place = player.placeSnackBar;
        // The last child of the container is the newest snackbar, so after several snackbars the
        // text is that of the latest one.
        TextView text = (TextView) place.getChildAt(place.getChildCount() - 1).findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    private static File storedFile() {
        // The file the tests expect for the title Drinking Beer, with the space turned into an
        // underscore.
        return new File(Environment.getExternalStorageDirectory(), "Funny Sounds/Drinking_Beer.mp3");
    }

    private void assertStoredSound() throws Exception {
        try (InputStream raw = app.getResources().openRawResource(R.raw.efectos_cortos_drinking_beer)) {
            byte[] expected = new byte[raw.available()];
            raw.read(expected);
            assertArrayEquals(expected, Files.readAllBytes(storedFile().toPath()));
        }
    }

    /** The media row of the stored sound, the only one of its file. */
    private ContentValues storedMediaRow() {
        ContentValues stored = null;
        for (ContentValues row : media.rows.values()) {
            if (storedFile().getAbsolutePath().equals(row.getAsString(MediaStore.MediaColumns.DATA))) {
                // A second row with the same path fails here, so repeated set-as actions on one
                // sound must leave a single row for the file.
                assertNull(stored);
                stored = row;
            }
        }
        assertEquals("Drinking Beer", stored.getAsString(MediaStore.MediaColumns.TITLE));
        return stored;
    }

    private void assertDefaultSound(int type, String flag) {
        ContentValues row = storedMediaRow();
        assertTrue(row.getAsBoolean(flag));
        // The system default for this type is resolved to a row id and must be the very row found
        // above.
        assertSame(row, media.rows.get(ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(app, type))));
    }

    @Test
    public void playStopsAndEnds() {
        SoundPlayerActivity player = startPlayer();
        MediaPlayer sound = sound(player);
        assertEquals(R.xml.play_button_player, playImage(player));

        // The first tap plays and shows the stop image. The second tap leaves the player PREPARED
        // rather than stopped, and the third tap plays again.
        player.playButtonPlayer.performClick();
        assertTrue(sound.isPlaying());
        assertEquals(R.xml.stop_button_player, playImage(player));

        player.playButtonPlayer.performClick();
        assertFalse(sound.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(sound).getState());
        assertEquals(R.xml.play_button_player, playImage(player));

        player.playButtonPlayer.performClick();
        assertTrue(sound.isPlaying());
        // Idling the full 1000 ms reaches completion, and the button returns to the play image
        // with no tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(sound.isPlaying());
        assertEquals(R.xml.play_button_player, playImage(player));
    }

    @Test
    public void backReleasesTheSoundAndTheNthBackShowsTheAd() {
        // Threshold 2. The first back finishes at once. The second back shows the ad, and
        // finishing waits for the ad to close, after which the counter is back at 0.
        JalsavioApplication.config.setSoundPlayerToSoundList(2);
        HeldInterstitial playerAd = new HeldInterstitial(true);
        JalsavioApplication.interstitialSoundPlayerAdmob = playerAd;

        SoundPlayerActivity first = startPlayer();
        first.onBackPressed();
        // END is the MediaPlayer state after release; both back paths reach it, with or without
        // the ad.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound(first)).getState());
        assertTrue(first.isFinishing());
        assertFalse(playerAd.shown);

        SoundPlayerActivity second = startPlayer();
        second.goBackButton.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound(second)).getState());
        assertTrue(playerAd.shown);
        assertFalse(second.isFinishing());
        playerAd.close();
        // Here finishing follows the close directly, unlike the list's exit ad, which waits on a
        // delayed post.
        assertTrue(second.isFinishing());
        assertEquals(0, JalsavioApplication.soundPlayerToSoundListTransitions);
    }

    @Test
    public void destroyingThePlayerReleasesItsSound() {
        // Plays, then recreates as on rotation: the old activity's sound is released and the new
        // activity's sound is not playing.
        ActivityController<SoundPlayerActivity> rotated = buildPlayer();
        SoundPlayerActivity before = rotated.get();
        before.playButtonPlayer.performClick();

        rotated.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound(before)).getState());
        assertFalse(sound(rotated.get()).isPlaying());
    }

    @Test
    public void rateDialogShowsOnTheNthOpening() {
        // Threshold 2. The first opening shows no dialog and the second does; accepting closes it
        // and opens this app's store page.
        JalsavioApplication.config.setAppiraterViews(2);
        startPlayer();
        assertNull(ShadowDialog.getLatestDialog());

        SoundPlayerActivity player = startPlayer();
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        rateDialog.findViewById(R.id.button_accept_rateAppDialog).performClick();
        assertFalse(rateDialog.isShowing());
        Intent store = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=jalsavio.funny", store.getDataString());

        // Past the threshold the dialog stays away.
        startPlayer();
        // Still the same dialog object, so the third opening showed none, while the stored count
        // went on to 3.
        assertEquals(rateDialog, ShadowDialog.getLatestDialog());
        assertEquals(3, PreferencesManager.getInstance(app).getNumberOfInteractions());
    }

    @Test
    public void rateDialogCancelStartsTheCountAgain() {
        // Threshold 1 shows the dialog on the first opening; cancel puts the stored count back to
        // 0.
        JalsavioApplication.config.setAppiraterViews(1);
        startPlayer();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel_rateAppDialog).performClick();
        assertEquals(0, PreferencesManager.getInstance(app).getNumberOfInteractions());
    }

    @Test
    public void downloadAsksForStorageAndStoresTheSound() throws Exception {
        SoundPlayerActivity player = startPlayer();
        player.downloadSoundButton.performClick();
        // Storage is not granted, so the click asks for it under code 112 instead of storing.
        ShadowActivity.PermissionsRequest request = shadowOf(player).getLastRequestedPermission();
        assertEquals(112, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // A denial shows the permission error and stores nothing; a later grant stores the sound
        // and names its absolute path in the snackbar.
        player.onRequestPermissionsResult(112, STORAGE, new int[]{DENIED});
        assertEquals(app.getString(R.string.snackbar_error_writting_permissions), snackbarText(player));
        assertFalse(storedFile().exists());

        player.onRequestPermissionsResult(112, STORAGE, new int[]{GRANTED});
        assertStoredSound();
        assertEquals("Sound saved in " + storedFile().getAbsolutePath(), snackbarText(player));
    }

    @Test
    public void setAsRingtoneNotificationAndAlarm() throws Exception {
        // Granted up front, so each option stores the sound at once with no permission request.
        grantStorage();
        SoundPlayerActivity player = startPlayer();
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        // Each round picks option 0, 1 or 2. It expects the stored file, its single media row
        // marked with that round's flag, the matching system default pointing at that row, and the
        // done snackbar.
        for (int option = 0; option < 3; option++) {
            chooseSetAsOption(player, option);
            assertStoredSound();
            assertDefaultSound(types[option], flags[option]);
            assertEquals(app.getString(R.string.snackbar_done), snackbarText(player));
        }
    }

    @Test
    public void setAsWithoutWriteSettingsGoesThroughTheSettingsScreen() {
        grantStorage();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Write-settings access is set to errored through app ops, so the notification option adds
        // no media row and shows a dialog instead.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SoundPlayerActivity player = startPlayer();

        chooseSetAsOption(player, 1);
        assertTrue(media.rows.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_settingsPermissionDialog).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        // The dialog's button opens the system write-settings screen for result under code 69.
        assertEquals(69, settings.requestCode);

        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The system screen reports a cancelled result whatever the user switched.
        shadowOf(player).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The waiting notification choice completes once the result arrives, despite the cancelled
        // result code, with access now allowed.
        assertDefaultSound(RingtoneManager.TYPE_NOTIFICATION, MediaStore.Audio.Media.IS_NOTIFICATION);
        assertEquals(app.getString(R.string.snackbar_done), snackbarText(player));
    }

    @Test
    public void pendingActionRunsOnceStorageIsGranted() throws Exception {
        SoundPlayerActivity player = startPlayer();
        // Nothing is granted: each option asks under code 112, and the grant alone finishes the
        // option that was waiting.
        int[] options = {0, 1, 2};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        for (int i = 0; i < options.length; i++) {
            chooseSetAsOption(player, options[i]);
            assertEquals(112, shadowOf(player).getLastRequestedPermission().requestCode);
            player.onRequestPermissionsResult(112, STORAGE, new int[]{GRANTED});
            assertTrue(storedMediaRow().getAsBoolean(flags[i]));
        }
        // Share waits for storage the same way and, once granted, opens a chooser.
        chooseSetAsOption(player, 4);
        player.onRequestPermissionsResult(112, STORAGE, new int[]{GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());
    }

    @Test
    public void setAsContactRingtone() throws Exception {
        // Registered under the contacts authority, with one inserted contact whose uri the picker
        // result will carry.
        HostProvider contacts = HostProvider.register(ContactsContract.AUTHORITY);
        Uri contact = app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, new ContentValues());
        SoundPlayerActivity player = startPlayer();

        chooseSetAsOption(player, 3);
        ShadowActivity.PermissionsRequest request = shadowOf(player).getLastRequestedPermission();
        // The contact option asks for storage and both contact permissions together, under code
        // 113.
        assertEquals(113, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS}, request.requestedPermissions);
        // One denial out of three is enough for the multiple-permissions error, and nothing is
        // stored.
        player.onRequestPermissionsResult(113, request.requestedPermissions, new int[]{GRANTED, DENIED, GRANTED});
        assertEquals(app.getString(R.string.snackbar_error_multple_permissions), snackbarText(player));
        assertFalse(storedFile().exists());

        player.onRequestPermissionsResult(113, request.requestedPermissions, new int[]{GRANTED, GRANTED, GRANTED});
        assertStoredSound();
        // With all three granted, the file is stored first and then a contact picker opens for
        // result under code 70.
        ShadowActivity.IntentForResult picker = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, picker.intent.getType());
        assertEquals(70, picker.requestCode);

        shadowOf(player).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));
        // The contact's CUSTOM_RINGTONE holds a media uri whose id names the stored sound's row.
        Uri ringtone = Uri.parse(contacts.rows.get(ContentUris.parseId(contact)).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertSame(storedMediaRow(), media.rows.get(ContentUris.parseId(ringtone)));
        assertEquals(app.getString(R.string.snackbar_done), snackbarText(player));
    }

    @Test
    public void shareStoresTheSoundAndOpensAChooser() throws Exception {
        grantStorage();
        SoundPlayerActivity player = startPlayer();
        chooseSetAsOption(player, 4);

        assertStoredSound();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        // Compared by path, so the stream uri only has to point at the stored file.
        assertEquals(Uri.fromFile(storedFile()).getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void moreSoundsOptionOpensThePromotedApp() {
        // The more-sounds option is used at index 5 with the flag on; no promoted link is set in
        // this test.
        JalsavioApplication.config.setShowRefCruzada(true);
        SoundPlayerActivity player = startPlayer();
        chooseSetAsOption(player, 5);

        Intent store = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=oldphoneringtones.classicoldringtones2017", store.getDataString());
    }

    @Test
    public void failedStoreShowsTheUnexpectedError() throws Exception {
        grantStorage();
        // A file where the app's folder belongs: nothing can be stored.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Funny Sounds").createNewFile());
        SoundPlayerActivity player = startPlayer();

        // Download and set-as both meet the blocked folder and show the same unexpected-error
        // snackbar, and no media row is added.
        player.downloadSoundButton.performClick();
        assertEquals(app.getString(R.string.snackbar_unespected_error), snackbarText(player));
        chooseSetAsOption(player, 0);
        assertEquals(app.getString(R.string.snackbar_unespected_error), snackbarText(player));
        assertTrue(media.rows.isEmpty());
    }
}

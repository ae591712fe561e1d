/*
 * Drives the sound list screen under Robolectric and checks its rows, its promoted-app row and
 * link, and the tap and back paths that can put an interstitial in front of navigation. Each test
 * sets config values and, where an ad matters, swaps the matching static interstitial for a
 * HeldInterstitial before calling startList, which waits for layout so that row holders exist.
 * Outcomes are read from the intents the shadow activity recorded, the held ad's shown flag and
 * the static transition counters.
 */
package jalsavio.funny.presentation.soundlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.R;
import jalsavio.funny.presentation.soundplayer.SoundPlayerActivity;
import jalsavio.funny.utils.AppTestState;
import jalsavio.funny.utils.HeldInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundListActivityTest {

    @Before
    public void newProcess() {
        AppTestState.reset();
    }

    private static SoundListActivity startList() {
        SoundListActivity list = Robolectric.buildActivity(SoundListActivity.class).setup().get();
        // Runs posted main-looper work so the RecyclerView has laid out its rows before tests look
        // for holders.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View row(SoundListActivity list, int position) {
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recyclerView_soundList);
        // Only laid-out rows have a holder; an off-screen position gives null and itemView throws,
        // so the tests use early positions.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static SoundListAdapter adapter(SoundListActivity list) {
        return (SoundListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView_soundList)).getAdapter();
    }

    private static void assertPromotedAppOpened(SoundListActivity list) {
        // Each call pops one recorded start, so calling it twice checks two separate launches.
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=funny.more.sounds", store.getDataString());
    }

    @Test
    public void showsTheSoundsInOrder() {
        SoundListActivity list = startList();

        SoundListAdapter adapter = adapter(list);
        // No config is changed here, so there is no promoted row.
        assertEquals(55, adapter.getItemCount());
        // The row's root view is cast to TextView, so the row layout must keep the title as its
        // root.
        assertEquals("Drinking Beer", ((TextView) row(list, 0)).getText().toString());
        assertEquals("Chikkiiingg!", adapter.getItem(1).getSoundTitle());
        // Index 54 is the last of the 55 rows.
        assertEquals(R.raw.risas_aaa_hahahaha, adapter.getItem(54).getSongResourceId());
        assertEquals(View.GONE, list.findViewById(R.id.linearLayout_moreSounds).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.adView_banner_soundList).getVisibility());
        assertEquals("Funny Sounds", list.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void promotedRowAndLinkOpenThePromotedApp() {
        JalsavioApplication.config.setShowRefCruzada(true);
        JalsavioApplication.config.setPromotedAppName("More Funny Sounds");
        JalsavioApplication.config.setPromotedAppLink("funny.more.sounds");
        SoundListActivity list = startList();

        // The promoted row goes in at position 1 and pushes the later sounds down: Chikkiiingg!,
        // at 1 in the plain list, is now at 2, and the count goes from 55 to 56.
        assertEquals(56, adapter(list).getItemCount());
        assertEquals("More Funny Sounds", ((TextView) row(list, 1)).getText().toString());
        assertEquals("Chikkiiingg!", adapter(list).getItem(2).getSoundTitle());
        View moreSounds = list.findViewById(R.id.linearLayout_moreSounds);
        assertEquals(View.VISIBLE, moreSounds.getVisibility());

        row(list, 1).performClick();
        assertPromotedAppOpened(list);
        moreSounds.performClick();
        assertPromotedAppOpened(list);
        // Opening the store does not count as a list-to-player transition.
        assertEquals(0, JalsavioApplication.soundListToSoundPlayerTransitions);
    }

    @Test
    public void tapOpensThePlayerAndTheNthTapShowsTheAdFirst() {
        // Threshold 2 with a loaded ad. Tap one opens the player directly. Tap two shows the ad
        // and holds the player back until the ad closes. The count then restarts, so tap three
        // leaves it at 1.
        JalsavioApplication.config.setSoundListToSoundPlayer(2);
        HeldInterstitial listAd = new HeldInterstitial(true);
        JalsavioApplication.interstitialSoundListAdmob = listAd;
        SoundListActivity list = startList();

        row(list, 0).performClick();
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(SoundPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Drinking Beer", player.getStringExtra("SOUND_TITTLE"));
        assertEquals(R.raw.efectos_cortos_drinking_beer, player.getIntExtra("SOUND_RESOURCE_ID", 0));
        assertFalse(listAd.shown);

        row(list, 3).performClick();
        assertTrue(listAd.shown);
        // Nothing starts while the ad is open; closing it starts the player for the tapped row.
        assertNull(shadowOf(list).getNextStartedActivity());
        listAd.close();
        player = shadowOf(list).getNextStartedActivity();
        assertEquals("Phone Dying", player.getStringExtra("SOUND_TITTLE"));

        // The count starts again: the next tap is the first of a new round.
        listAd.shown = false;
        row(list, 0).performClick();
        assertFalse(listAd.shown);
        assertEquals(1, JalsavioApplication.soundListToSoundPlayerTransitions);
    }

    @Test
    public void adNotLoadedStillOpensThePlayer() {
        // Threshold 1 makes every tap due for the ad, but an ad that is not loaded is skipped and
        // the player opens anyway.
        JalsavioApplication.config.setSoundListToSoundPlayer(1);
        HeldInterstitial listAd = new HeldInterstitial(false);
        JalsavioApplication.interstitialSoundListAdmob = listAd;
        SoundListActivity list = startList();

        row(list, 0).performClick();
        assertFalse(listAd.shown);
        assertEquals(SoundPlayerActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(listAd.isLoaded());
    }

    @Test
    public void backFinishesTheList() {
        SoundListActivity list = startList();
        // With the exit ad left off, back finishes at once.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void backWithExitAdFinishesAfterTheAdCloses() {
        JalsavioApplication.config.setShowExitAd(true);
        HeldInterstitial exitAd = new HeldInterstitial(true);
        JalsavioApplication.interstitialExitAdmob = exitAd;
        SoundListActivity list = startList();

        list.onBackPressed();
        assertTrue(exitAd.shown);
        assertFalse(list.isFinishing());
        exitAd.close();
        // Closing the ad does not finish the list at once: after 499 ms of idling the list is
        // still open, and the 500th ms runs the delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertFalse(list.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(list.isFinishing());
    }
}

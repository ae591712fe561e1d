/*
 * Presenter contract for the sound list; initialize must be called with the view before any other
 * method.
 */
package jalsavio.funny.presentation.soundlist;

import jalsavio.funny.model.SoundListItem;

public interface ISoundListPresenter {
    void initialize(SoundListActivity view);
    void populateRecyclerViewSoundList();
    void openPlayStoreOfPromotedApp();
    void changeToActivitySoundPlayer(SoundListItem currentItem);
    boolean shouldShowInterstitial();
    boolean shouldShowExitInterstitial();
    void retardedExit();
}

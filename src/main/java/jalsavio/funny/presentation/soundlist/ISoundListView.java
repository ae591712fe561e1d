/*
 * View contract the sound list presenter calls to build the adapter, navigate, and get a Handler
 * for a delayed exit.
 */
package jalsavio.funny.presentation.soundlist;

import android.os.Handler;

import jalsavio.funny.model.SoundListItem;

import java.util.List;

public interface ISoundListView {
    void showRefCruzada();
    void createSoundListAdapter(List<SoundListItem> soundList);
    void setSoundListAdapter();
    void startActivityPromotedApp();
    void startActivitySoundPlayer(SoundListItem currentItem);
    Handler initializeExitHandler();
}

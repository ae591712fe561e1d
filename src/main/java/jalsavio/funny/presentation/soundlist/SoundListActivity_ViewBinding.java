/*
 * Connects the sound list screen's view fields to its layout and disconnects them again. The
 * constructor finds each required view by id in source and casts it to the field's type. unbind
 * sets the same three fields to null and then drops target. The quoted field names label the error
 * raised when an id is missing from the layout.
 */
package jalsavio.funny.presentation.soundlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalsavio.funny.R;

public class SoundListActivity_ViewBinding<T extends SoundListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SoundListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewSoundList = Utils.findRequiredViewAsType(source, R.id.recyclerView_soundList, "field 'recyclerViewSoundList'", RecyclerView.class);
    target.layoutMoreSounds = Utils.findRequiredViewAsType(source, R.id.linearLayout_moreSounds, "field 'layoutMoreSounds'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewSoundList = null;
    target.layoutMoreSounds = null;
    target.toolbar = null;

    this.target = null;
  }
}

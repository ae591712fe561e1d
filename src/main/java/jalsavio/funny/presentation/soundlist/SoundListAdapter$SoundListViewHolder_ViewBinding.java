/*
 * Connects a sound row holder's title field to the row view passed as source, and later clears it.
 * unbind also drops the target reference, so it can run once per binding.
 */
package jalsavio.funny.presentation.soundlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalsavio.funny.R;

public class SoundListAdapter$SoundListViewHolder_ViewBinding<T extends SoundListAdapter.SoundListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SoundListAdapter$SoundListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.soundListItemTitle = Utils.findRequiredViewAsType(source, R.id.textView_soundListItemTitle, "field 'soundListItemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.soundListItemTitle = null;

    this.target = null;
  }
}

/*
 * Fills and clears the two view fields of a set-as list row holder with ButterKnife. The
 * constructor looks up the icon and text views in the row view and assigns them to the holder.
 * unbind clears them and the target, so it works once per binding.
 */
package jalsavio.funny.presentation.soundplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalsavio.funny.R;

public class SetSoundAsListAdapter$SetSoundSoundAsListViewHolder_ViewBinding<T extends SetSoundAsListAdapter.SetSoundSoundAsListViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; null after unbind.
   */
  protected T target;

  @UiThread
  public SetSoundAsListAdapter$SetSoundSoundAsListViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.setSoundAsItemIcon = Utils.findRequiredViewAsType(source, R.id.imageView_setAsItemIcon, "field 'setSoundAsItemIcon'", ImageView.class);
    target.setSoundAsItemText = Utils.findRequiredViewAsType(source, R.id.textView_setAsItemText, "field 'setSoundAsItemText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setSoundAsItemIcon = null;
    target.setSoundAsItemText = null;

    this.target = null;
  }
}

/*
 * Binds the five views of a SoundPlayerActivity layout to the activity's fields by resource id,
 * and clears them again on unbind. The constructor fills the fields from the given source view.
 * Unbind nulls those fields and drops the target, so a second unbind throws.
 */
package jalsavio.funny.presentation.soundplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalsavio.funny.R;

public class SoundPlayerActivity_ViewBinding<T extends SoundPlayerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SoundPlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the message
    // names the field.
    target.placeSnackBar = Utils.findRequiredViewAsType(source, R.id.placeSnackBar, "field 'placeSnackBar'", CoordinatorLayout.class);
    target.playButtonPlayer = Utils.findRequiredViewAsType(source, R.id.imageView_playButtonPlayer, "field 'playButtonPlayer'", ImageView.class);
    target.setAsButton = Utils.findRequiredViewAsType(source, R.id.imageView_setAsButton, "field 'setAsButton'", ImageView.class);
    target.downloadSoundButton = Utils.findRequiredViewAsType(source, R.id.imageView_downloadSoundButton, "field 'downloadSoundButton'", ImageView.class);
    target.goBackButton = Utils.findRequiredViewAsType(source, R.id.imageView_goBackButton, "field 'goBackButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeSnackBar = null;
    target.playButtonPlayer = null;
    target.setAsButton = null;
    target.downloadSoundButton = null;
    target.goBackButton = null;

    this.target = null;
  }
}

/*
 * Connects the splash screen's root LinearLayout field to its layout and clears it again. The
 * constructor finds the required view by id and casts it. unbind nulls the field, drops target and
 * throws if called a second time.
 */
package jalsavio.funny.presentation.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalsavio.funny.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.linearLayoutSplashScreen = Utils.findRequiredViewAsType(source, R.id.linearLayout_splashScreen, "field 'linearLayoutSplashScreen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearLayoutSplashScreen = null;

    this.target = null;
  }
}

/*
 * Binds SplashActivity's four views by id and clears them again. findRequiredView fails with the
 * quoted field name when an id is missing from the layout. unbind sets the target to null first,
 * so a second call throws IllegalStateException.
 */
package com.lq.streetpush.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lq.streetpush.R;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's whole decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredView(source, R.id.iv_splash_bg, "field 'mImageView'");
    target.mIconView = Utils.findRequiredView(source, R.id.iv_splash_icon, "field 'mIconView'");
    target.mNameView = Utils.findRequiredView(source, R.id.iv_splash_name, "field 'mNameView'");
    target.mDebugView = Utils.findRequiredView(source, R.id.tv_splash_debug, "field 'mDebugView'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mIconView = null;
    target.mNameView = null;
    target.mDebugView = null;
  }
}

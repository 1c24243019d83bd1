/*
 * Assigns StoryFragment's five view fields from the layout by id and routes taps on the search bar
 * and on the add-story row to onViewClicked. unbind reverses both steps. The two clickable views
 * are kept in their own fields, so unbind can still reach them to remove their listeners after the
 * fragment's fields have been set to null.
 */
package com.lq.streetpush.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoryFragment_ViewBinding implements Unbinder {
  private StoryFragment target;

  private View rlSearchView;

  private View llAddStoryView;

  @UiThread
  public StoryFragment_ViewBinding(final StoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws on a wrong type. The message
    // names both the field and the click method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not start the
    // search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.imgAddStory = Utils.findRequiredViewAsType(source, R.id.img_add_story, "field 'imgAddStory'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    // Wired the same way as the search bar, with the same click handler.
    view = Utils.findRequiredView(source, R.id.ll_add_story, "field 'llAddStory' and method 'onViewClicked'");
    target.llAddStory = Utils.castView(view, R.id.ll_add_story, "field 'llAddStory'", LinearLayout.class);
    llAddStoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.imgAddStory = null;
    target.magicIndicator = null;
    target.vpContainer = null;
    target.llAddStory = null;

    // Removing the listeners stops the views from holding on to the fragment through this binding.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    llAddStoryView.setOnClickListener(null);
    llAddStoryView = null;
  }
}

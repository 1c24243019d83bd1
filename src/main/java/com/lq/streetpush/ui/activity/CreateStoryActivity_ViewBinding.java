/*
 * Looks up each of CreateStoryActivity's bound views by ID under a root view, casts it to its
 * field type and stores it on the activity. Five of them (the tip image, the commit text, the
 * add-picture row, insert text and insert image) also get a debounced click listener that calls
 * target.onViewClicked with the clicked view, so one handler switches on the view ID. The
 * constructor fills every field and listener at once, on the UI thread. unbind must run at most
 * once: it nulls the activity's fields and detaches the five listeners.
 */
package com.lq.streetpush.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;

public class CreateStoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; null after unbind, which is how a second unbind call is
   * detected.
   */
  private CreateStoryActivity target;

  /**
   * Each of these five fields keeps a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View view7f0900ef;

  private View view7f09026c;

  private View view7f090121;

  private View view7f09028e;

  private View view7f09028d;

  /**
   * Uses the window's decor view as the root, so every ID is searched across the whole activity
   * window.
   */
  @UiThread
  public CreateStoryActivity_ViewBinding(CreateStoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateStoryActivity_ViewBinding(final CreateStoryActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the view is missing,
    // naming both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.img_tip, "field 'imgTip' and method 'onViewClicked'");
    target.imgTip = Utils.castView(view, R.id.img_tip, "field 'imgTip'", ImageView.class);
    view7f0900ef = view;
    // The debouncing listener drops a repeat click that arrives before the earlier one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f09026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and need no stored reference
    // here.
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_picture, "field 'llAddPicture' and method 'onViewClicked'");
    target.llAddPicture = Utils.castView(view, R.id.ll_add_picture, "field 'llAddPicture'", LinearLayout.class);
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_insert_text, "field 'tvInsertText' and method 'onViewClicked'");
    target.tvInsertText = Utils.castView(view, R.id.tv_insert_text, "field 'tvInsertText'", TextView.class);
    view7f09028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_insert_img, "field 'tvInsertImg' and method 'onViewClicked'");
    target.tvInsertImg = Utils.castView(view, R.id.tv_insert_img, "field 'tvInsertImg'", TextView.class);
    view7f09028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // The field named view is bound as a LinearLayout in this activity.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateStoryActivity target = this.target;
    // Calling unbind twice fails loudly instead of running the listener cleanup on already-null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once binding is released.
    target.imgTip = null;
    target.tvCommit = null;
    target.rlBar = null;
    target.llAddPicture = null;
    target.imgCover = null;
    target.recycler = null;
    target.tvInsertText = null;
    target.tvInsertImg = null;
    target.etTitle = null;
    target.view = null;

    // Listeners are removed before the references are dropped, so a detached view no longer holds
    // the activity through its listener.
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f09026c.setOnClickListener(null);
    view7f09026c = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f09028e.setOnClickListener(null);
    view7f09028e = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
  }
}

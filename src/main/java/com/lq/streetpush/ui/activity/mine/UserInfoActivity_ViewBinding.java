/*
 * Connects UserInfoActivity's view fields to the views of its layout, and wires five of those
 * views to the activity's onViewClicked handler. The constructor looks up each view by resource id
 * under a root view, casts it to the field's type and stores it on the activity. For each of the
 * five clickable views it also keeps its own reference and installs a debouncing click listener.
 * unbind reverses this: it nulls every field it filled and detaches the five listeners through the
 * kept references, and it may run only once per binding.
 */
package com.lq.streetpush.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set in the constructor and cleared at the start of unbind,
     * which is how a second unbind call is detected.
     */
    private UserInfoActivity target;
    /**
     * Kept references to the five clickable views, so unbind can still remove their listeners
     * after the activity's own fields have been nulled.
     */
    private View imgTipViewRef;
    private View tvCommitViewRef;
    private View rlHeadViewRef;
    private View rlSexViewRef;
    private View rlCityViewRef;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window; the content view must already be set, or the required lookups fail.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view; each required lookup throws if the id is absent or the
     * view has another type, and the quoted description names the field in that message.
     */
    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once as a plain View, then cast
        // for the field, then reused for the listener.
        view = Utils.findRequiredView(source, R.id.img_tip, "field 'imgTip' and method 'onViewClicked'");
        target.imgTip = Utils.castView(view, R.id.img_tip, "field 'imgTip'", ImageView.class);
        imgTipViewRef = view;
        // All five listeners call the same onViewClicked and pass the clicked view; the debouncing
        // base class drops further clicks on any such listener until the main looper has processed
        // the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in one step.
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.nextHead = Utils.findRequiredViewAsType(source, R.id.next_head, "field 'nextHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
        target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        rlHeadViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hintNickname = Utils.findRequiredViewAsType(source, R.id.hint_nickname, "field 'hintNickname'", TextView.class);
        // Nickname, age, job and introduce are EditText fields, while sex and city are plain
        // TextViews whose rows are clickable instead.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", EditText.class);
        target.nextNickname = Utils.findRequiredViewAsType(source, R.id.next_nickname, "field 'nextNickname'", ImageView.class);
        target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.nextSex = Utils.findRequiredViewAsType(source, R.id.next_sex, "field 'nextSex'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
        target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        rlSexViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hintAge = Utils.findRequiredViewAsType(source, R.id.hint_age, "field 'hintAge'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", EditText.class);
        target.nextAge = Utils.findRequiredViewAsType(source, R.id.next_age, "field 'nextAge'", ImageView.class);
        target.rlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
        target.hintJob = Utils.findRequiredViewAsType(source, R.id.hint_job, "field 'hintJob'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", EditText.class);
        target.nextJob = Utils.findRequiredViewAsType(source, R.id.next_job, "field 'nextJob'", ImageView.class);
        target.rlJob = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rlJob'", RelativeLayout.class);
        target.hintCity = Utils.findRequiredViewAsType(source, R.id.hint_city, "field 'hintCity'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.nextCity = Utils.findRequiredViewAsType(source, R.id.next_city, "field 'nextCity'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
        target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
        rlCityViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hintIntroduce = Utils.findRequiredViewAsType(source, R.id.hint_introduce, "field 'hintIntroduce'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", EditText.class);
        target.nextIntroduce = Utils.findRequiredViewAsType(source, R.id.next_introduce, "field 'nextIntroduce'", ImageView.class);
        target.rlIntroduce = Utils.findRequiredViewAsType(source, R.id.rl_introduce, "field 'rlIntroduce'", RelativeLayout.class);
    }

    /**
     * The target is cleared before anything else, so a repeated call throws instead of touching
     * fields that are already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor set, so the activity stops holding its views.
        target.imgTip = null;
        target.tvCommit = null;
        target.rlBar = null;
        target.imgHead = null;
        target.nextHead = null;
        target.rlHead = null;
        target.hintNickname = null;
        target.tvNickname = null;
        target.nextNickname = null;
        target.rlNickname = null;
        target.tvSex = null;
        target.nextSex = null;
        target.rlSex = null;
        target.hintAge = null;
        target.tvAge = null;
        target.nextAge = null;
        target.rlAge = null;
        target.hintJob = null;
        target.tvJob = null;
        target.nextJob = null;
        target.rlJob = null;
        target.hintCity = null;
        target.tvCity = null;
        target.nextCity = null;
        target.rlCity = null;
        target.hintIntroduce = null;
        target.tvIntroduce = null;
        target.nextIntroduce = null;
        target.rlIntroduce = null;

        // Listeners are removed through the kept references because the matching activity fields
        // are already null; removing them also drops each listener's captured reference to the
        // activity.
        imgTipViewRef.setOnClickListener(null);
        imgTipViewRef = null;
        tvCommitViewRef.setOnClickListener(null);
        tvCommitViewRef = null;
        rlHeadViewRef.setOnClickListener(null);
        rlHeadViewRef = null;
        rlSexViewRef.setOnClickListener(null);
        rlSexViewRef = null;
        rlCityViewRef.setOnClickListener(null);
        rlCityViewRef = null;
    }
}

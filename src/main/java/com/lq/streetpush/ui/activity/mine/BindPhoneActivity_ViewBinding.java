/*
 * Connects BindPhoneActivity to its layout. Each field is looked up by id in the source view,
 * checked for type and stored on the activity. The five clickable views get listeners that forward
 * to onViewClicked and are also kept in fields, so unbind can later detach those listeners. unbind
 * then clears the activity's view fields and rejects a second call.
 */
package com.lq.streetpush.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lq.streetpush.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View imgBackView;

  private View tvGetCodeView;

  private View btnSureView;

  private View tvGetCodeNewView;

  private View btnBindView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap on a send or submit view does not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Plain View fields need no cast, so findRequiredView is used on its own.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one call; it is used for views that have no click
    // handling.
    target.llUpdatePhone = Utils.findRequiredViewAsType(source, R.id.ll_update_phone, "field 'llUpdatePhone'", LinearLayout.class);
    target.etPhoneNew = Utils.findRequiredViewAsType(source, R.id.et_phone_new, "field 'etPhoneNew'", EditText.class);
    target.llChangePhone = Utils.findRequiredViewAsType(source, R.id.ll_change_phone, "field 'llChangePhone'", LinearLayout.class);
    target.v1New = Utils.findRequiredView(source, R.id.v1_new, "field 'v1New'");
    target.etVerificationCodeNew = Utils.findRequiredViewAsType(source, R.id.et_verification_code_new, "field 'etVerificationCodeNew'", EditText.class);
    target.vNew = Utils.findRequiredView(source, R.id.v_new, "field 'vNew'");
    view = Utils.findRequiredView(source, R.id.tv_get_code_new, "field 'tvGetCodeNew' and method 'onViewClicked'");
    target.tvGetCodeNew = Utils.castView(view, R.id.tv_get_code_new, "field 'tvGetCodeNew'", TextView.class);
    tvGetCodeNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    btnBindView = view;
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
    BindPhoneActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, and the countdown code's null checks skip
    // them.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvHint = null;
    target.etPhone = null;
    target.v1 = null;
    target.etVerificationCode = null;
    target.v = null;
    target.tvGetCode = null;
    target.btnSure = null;
    target.llUpdatePhone = null;
    target.etPhoneNew = null;
    target.llChangePhone = null;
    target.v1New = null;
    target.etVerificationCodeNew = null;
    target.vNew = null;
    target.tvGetCodeNew = null;
    target.btnBind = null;

    // Detaching the listeners stops taps from reaching the activity once it is unbound.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    tvGetCodeNewView.setOnClickListener(null);
    tvGetCodeNewView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}

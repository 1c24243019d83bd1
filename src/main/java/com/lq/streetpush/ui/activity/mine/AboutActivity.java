/*
 * Shows the about screen. initView sets a fixed title and the logo. initData posts the saved
 * session token to the about endpoint and fills the phone, address, email and WeChat labels from
 * the reply. getLayoutId gives the base class its layout. Both init methods write to bound view
 * fields, so the binding must be in place before either runs.
 */
package com.lq.streetpush.ui.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.streetpush.R;
import com.lq.streetpush.bean.AboutBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;

public class AboutActivity extends MyActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.hint_wechat)
    TextView hintWechat;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.hint_phone)
    TextView hintPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.hint_email)
    TextView hintEmail;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.hint_address)
    TextView hintAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        tvTitle.setText("关于我们");
        img.setImageResource(R.mipmap.logo);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RequestParams params = new RequestParams();
        params.put("token", SPUtil.getCookieStr());
        // The reply is parsed as AboutBean. The four labels are filled only when its code is 1;
        // any other code shows the server's message as a toast.
        RequestCenter.postRequest("https://server.example/api/common/about",AboutBean.class, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                AboutBean data = (AboutBean) responseObj;
                if (data.getCode() == 1) {
                    // Only the four value labels change here; the hint texts, rows and tvHint keep
                    // what the layout defines.
                    AboutBean.DataBean dataBean = data.getData();
                    tvPhone.setText(dataBean.getTel());
                    tvAddress.setText(dataBean.getAddress());
                    tvEmail.setText(dataBean.getEmail());
                    tvWechat.setText(dataBean.getWechat());
                } else {
                    toast(data.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });

    }


    /**
     * The generated binding wires this to the back button, so a tap closes the screen.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the comments for one item and lets the user post a new comment or reply to an existing
 * commenter. The item comes from the "type" and "id" intent extras, which are sent as model_id and
 * data_id on every request. initView reads those extras, then updateData hands the refresh layout
 * a listener. Refresh reloads page 1 into mList behind a new adapter, and load-more appends the
 * next page. Tapping a row opens replyDiscuss for that commenter, while the bottom bar opens
 * showDiscuss and dims the window. Both popups share popupView, et_content and img_send, and a
 * successful post calls updateData again and closes the popup.
 */
package com.lq.streetpush.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.DiscussAdapter;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.DiscussBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.RefreshUtil;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DiscussActivity extends MyActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, together with the
     * onViewClicked click routing.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.recycler_discuss)
    RecyclerView recyclerDiscuss;
    @BindView(R.id.tv_discuss)
    TextView tvDiscuss;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.view)
    RelativeLayout view;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Item ID from the "id" extra, 0 when absent; sent as data_id on list and post requests.
     */
    private int id;
    /**
     * Value of the "type" extra, 0 when absent; sent as model_id rather than as the request's own
     * "type" parameter, which is always "1".
     */
    private int type;
    /**
     * Shared list behind the adapter: refresh clears and refills it, load-more appends to it, and
     * row clicks index into it by adapter position.
     */
    List<DiscussBean.DataBeanX.DataBean> mList = new ArrayList<>();
    private DiscussAdapter discussAdapter;
    /**
     * One-based page number of the last page requested; refresh resets it to 1.
     */
    int page = 1;
    /**
     * The next three fields are overwritten every time either popup opens, so handlers that read
     * et_content see the most recently opened popup's input field.
     */
    private View popupView;
    private EditText et_content;
    private ImageView img_send;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discuss;
    }

    /**
     * Nothing is prepared here; setup runs in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Title text of the shared header bar.
        tvTitle.setText("评论");
        //接受传递过来的信息
        Intent intent = getIntent();
        // Extras are read before updateData so the first request already carries model_id and
        // data_id.
        type = intent.getIntExtra("type", 0);
        id = intent.getIntExtra("id", 0);
        updateData();
    }

    /**
     * Only registers the refresh and load-more callbacks with RefreshUtil; requests are sent from
     * those callbacks.
     */
    private void updateData() {
        RefreshUtil.initRefresh(smart, this, new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, whatever load-more had reached.
                page = 1;
                RequestParams mRequestParams = new RequestParams();
                RequestParams mHeader = new RequestParams();
                // The token is sent both as a request parameter and in a separate header map
                // passed to getRequest1.
                mRequestParams.put("token", SPUtil.getCookieStr());
                mHeader.put("token", SPUtil.getCookieStr());
                mRequestParams.put("model_id", type + "");
                mRequestParams.put("type", "1");
                mRequestParams.put("page", page + "");
                mRequestParams.put("data_id", id + "");
                //发送请求
                RequestCenter.getRequest1("https://app.example/api/user_comment/index", mRequestParams, mHeader, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        DiscussBean discussBean = (DiscussBean) obj;
                        // Code 1 means success; any other code, or onFailure, leaves the current
                        // list and adapter as they were.
                        if (discussBean.getCode() == 1) {
                            // Clearing first makes the refreshed page replace the old rows instead
                            // of adding to them.
                            mList.clear();
                            List<DiscussBean.DataBeanX.DataBean> list = discussBean.getData().getData();
                            mList.addAll(list);
                            // A new adapter and layout manager are installed on every successful
                            // refresh, so a later load-more finds discussAdapter set and only
                            // notifies it.
                            discussAdapter = new DiscussAdapter(DiscussActivity.this, mList);
                            recyclerDiscuss.setLayoutManager(new LinearLayoutManager(DiscussActivity.this));
                            recyclerDiscuss.setAdapter(discussAdapter);
                            discussAdapter.setOnClickListener(new DiscussAdapter.OnClickListener() {
                                @Override
                                public void setOnClick(View view, int position) {
                                    // The row's user ID and nickname are passed on so the reply
                                    // popup can show the name and post re_user_id.
                                    int user_id = mList.get(position).getUser_id();
                                    String username = mList.get(position).getUser().getNickname();
                                    replyDiscuss(user_id, username);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {

                    }
                }, DiscussBean.class);
                // Called straight after the request is sent, not from its callbacks, so the
                // refresh indicator closes after 200 ms whether or not the request succeeds.
                smart.finishRefresh(200);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the request goes out; an error code or a failure moves it
                // back, so the next load asks for the same page again.
                page += 1;
                RequestParams mRequestParams = new RequestParams();
                RequestParams mHeader = new RequestParams();
                mRequestParams.put("token", SPUtil.getCookieStr());
                mHeader.put("token", SPUtil.getCookieStr());
                mRequestParams.put("model_id", type + "");
                mRequestParams.put("type", "1");
                mRequestParams.put("page", page + "");
                mRequestParams.put("data_id", id + "");
                //发送请求
                RequestCenter.getRequest1("https://app.example/api/user_comment/index", mRequestParams, mHeader, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        DiscussBean discussBean = (DiscussBean) obj;
                        if (discussBean.getCode() == 1) {
                            List<DiscussBean.DataBeanX.DataBean> list = discussBean.getData().getData();
                            // An empty page ends paging: no more load-more is offered, and page
                            // keeps the empty page's number, e.g. 3 after pages 1 and 2 held rows.
                            if (list.size() == 0) {
                                smart.finishLoadMoreWithNoMoreData();
                            } else {
                                mList.addAll(list);
                                // discussAdapter is set by a successful refresh; without one, the
                                // refresh's adapter is installed here over the same list.
                                if (discussAdapter == null) {
                                    discussAdapter = new DiscussAdapter(DiscussActivity.this, mList);
                                    recyclerDiscuss.setLayoutManager(new LinearLayoutManager(DiscussActivity.this));
                                    recyclerDiscuss.setAdapter(discussAdapter);
                                    discussAdapter.setOnClickListener(new DiscussAdapter.OnClickListener() {
                                        @Override
                                        public void setOnClick(View view, int position) {
                                            replyDiscuss(mList.get(position).getUser_id(), mList.get(position).getUser().getNickname());
                                        }
                                    });
                                } else {
                                    // The adapter already wraps mList, so the appended rows only
                                    // need a data-changed notice.
                                    discussAdapter.notifyDataSetChanged();
                                }
                                // A successful append closes the load-more indicator after a 200
                                // ms delay.
                                smart.finishLoadMore(200);
                            }
                        } else {
                            page -= 1;
                            // Ends the load-more with a failed state, leaving the list unchanged.
                            smart.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        page -= 1;
                        smart.finishLoadMore(false);
                    }
                }, DiscussBean.class);
            }

        });

    }

    //评论
    private void showDiscuss() {
        //加载布局文件
        popupView = View.inflate(DiscussActivity.this, R.layout.fast_reply_floating_layout, null);
        // A fresh popup is built on every call: full screen width, as tall as its content, and
        // shown against the bottom centre of the activity.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup's EditText take keyboard input and the back key close the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //软键盘不会挡着popupwindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        et_content = popupView.findViewById(R.id.et_content);
        img_send = popupView.findViewById(R.id.img_send);
        // Toggling the soft keyboard shows it when hidden, and focusing et_content directs typing
        // into the popup.
        final InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        et_content.requestFocus();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Anchored to the activity's R.id.view layout, looked up again at each call.
        popupWindow.showAtLocation((View) findViewById(R.id.view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Brightness is restored on every dismissal, whether from sending, an outside tap
                // or the back key.
                lighton();
                InputMethodManager imm1 = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard shown when the popup opened, whether or not it is still up.
                imm1.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
            }
        });

        // Posts a top-level comment: no re_user_id is sent, and the text goes as typed, empty
        // included.
        img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams mRequestParams = new RequestParams();
                mRequestParams.put("token", SPUtil.getCookieStr());
                mRequestParams.put("model_id", type + "");
                mRequestParams.put("data_id", id + "");
                mRequestParams.put("text", et_content.getText().toString());
                RequestCenter.postRequest("https://app.example/api/user_comment/add", BaseBean.class, mRequestParams, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                        // On code 1 the list listener is registered again through updateData and
                        // the popup is closed; the dismiss listener then also calls lighton.
                        if (baseBean.getCode() == 1) {
                            updateData();
                            popupWindow.dismiss();
                            lighton();
                        } else {
                            // On any other code the server's message is shown and the popup stays
                            // open with its text.
                            toast(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {

                    }
                });
            }
        });
    }

    //回复评论
    private void replyDiscuss(int user_id, String user_name) {
        //加载布局文件
        popupView = View.inflate(DiscussActivity.this, R.layout.fast_reply_floating_layout, null);
        // Same popup setup as showDiscuss; the differences are the reply hint, the re_user_id
        // parameter and the keyboard call on dismiss.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //软键盘不会挡着popupwindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        et_content = popupView.findViewById(R.id.et_content);
        // The hint names the user being replied to, taken from the clicked row's nickname.
        et_content.setHint("回复@"+user_name);
        img_send = popupView.findViewById(R.id.img_send);
        final InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        et_content.requestFocus();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation((View) findViewById(R.id.view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
                InputMethodManager imm1 = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                // Unlike showDiscuss, which hides the keyboard on dismiss, this toggles it with
                // the SHOW_FORCED flag.
                imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        img_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams mRequestParams = new RequestParams();
                mRequestParams.put("token", SPUtil.getCookieStr());
                mRequestParams.put("model_id", type + "");
                // re_user_id marks the post as a reply to the clicked row's user.
                mRequestParams.put("re_user_id", user_id + "");
                mRequestParams.put("data_id", id + "");
                mRequestParams.put("text", et_content.getText().toString());
                RequestCenter.postRequest("https://app.example/api/user_comment/add", BaseBean.class, mRequestParams, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                        if (baseBean.getCode() == 1) {
                            // Success follows the same path as a new comment: updateData, close
                            // the popup, restore brightness.
                            updateData();
                            popupWindow.dismiss();
                            lighton();
                        } else {
                            toast(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {

                    }
                });
            }
        });
    }

    /**
     * Back closes the activity; the bottom bar opens the new-comment popup and then dims the
     * window, which the popup's dismiss listener undoes.
     */
    @OnClick({R.id.iv_back, R.id.rl_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bottom:
                //调用输入窗口
                showDiscuss();
                lightoff();
                break;
        }
    }

    /**
     * Lowers the activity window's alpha to 0.6 so it fades behind the popup, which is a separate
     * window and keeps full opacity.
     */
    public void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;  //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Returns the window alpha to fully opaque.
     */
    public void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens after super.onCreate returns; the @BindView fields and the @OnClick
        // routing are unset before this line.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

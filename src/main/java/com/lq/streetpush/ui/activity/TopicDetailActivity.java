/*
 * Shows the detail of one activity item, chosen by the "id" intent extra. Each resume posts a
 * detail request, and the success callback fills the header, rich-text introduction, map camera,
 * tags and related grids. It also stores the detail in data and the like state in is_click and
 * click_num. The bottom-bar click handlers read that stored state: sharing, the map tap and
 * sign-in wait until data is non-null, and a like toggle changes the counter only after the server
 * answers with code 1. Two bottom popups share the popupView and popupWindow fields and dim the
 * window with lightoff until lighton restores it.
 */
package com.lq.streetpush.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.adapter.AboutStoryAdapter;
import com.lq.streetpush.adapter.AboutTopicAdapter;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.TopicDetailBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.helper.UmengShare;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.widget.RecyclerViewSpacesItemDecoration;
import com.lq.streetpush.widget.dialog.ShareDialog;
import com.lq.streetpush.widget.dialog.UmengClient;
import com.lq.streetpush.widget.flow.FlowLayout;
import com.lq.streetpush.widget.flow.TagAdapter;
import com.lq.streetpush.widget.flow.TagFlowLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicDetailActivity extends MyActivity {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.img_story)
    ImageView imgStory;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_topic_address)
    LinearLayout llTopicAddress;
    @BindView(R.id.tv_address_topic)
    TextView tvAddressTopic;
    @BindView(R.id.flow)
    TagFlowLayout flow;
    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.recycler_topic)
    RecyclerView recyclerTopic;
    @BindView(R.id.recycler_story)
    RecyclerView recyclerStory;
    /**
     * Made visible on each successful detail load; both popups also look up this same id to anchor
     * themselves with showAtLocation.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    @BindView(R.id.tv_discuss_count)
    TextView tvDiscussCount;
    @BindView(R.id.img_discuss)
    ImageView imgDiscuss;
    @BindView(R.id.ll_discuss)
    LinearLayout llDiscuss;
    @BindView(R.id.tv_praise_count)
    TextView tvPraiseCount;
    @BindView(R.id.img_praise)
    ImageView imgPraise;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_add_stroke)
    TextView tvAddStroke;
    @BindView(R.id.tv_go_sign)
    TextView tvGoSign;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_boss)
    LinearLayout llBoss;
    @BindView(R.id.tv_boss)
    TextView tvBoss;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_sign_up_end_time)
    TextView tvSignUpEndTime;
    @BindView(R.id.ll_sign_up_time)
    LinearLayout llSignUpTime;
    @BindView(R.id.ll_start_end_time)
    LinearLayout llStartEndTime;
    @BindView(R.id.scroll)
    ScrollView scroll;
    /**
     * Not bound by annotation but looked up by hand in initView, which must happen before initData
     * forwards onCreate to it.
     */
    MapView mapView;
    /**
     * Null until the first successful detail response and replaced by each later one; the share,
     * sign-in and map-tap paths check it before reading fields.
     */
    private TopicDetailBean.DataBean data;
    /**
     * Taken from the "id" extra with 0 as the default; the same value is put into the detail path,
     * the like request's hits_id, the discussion extras and the trip request's activity_id.
     */
    private int id;
    private AMap aMap;
    /**
     * 1 means the current user has liked the item; seeded from is_hits on each load and flipped
     * locally after a successful toggle.
     */
    private int is_click;
    /**
     * Like count shown in tvPraiseCount, seeded from hits_count and moved by one after each toggle
     * the server accepts.
     */
    private int click_num;
    /**
     * Both popup methods overwrite popupView and popupWindow with new instances, so callbacks that
     * call popupWindow.dismiss act on whichever popup was built last.
     */
    private View popupView;
    // 弹出窗体
    private PopupWindow popupWindow;
    /**
     * Fetched from the system only when the copy button in the sign-in popup is tapped.
     */
    private ClipboardManager myClipboard;

    /**
     * Reminder choices for the add-to-trip popup; both start checked, and as activity fields they
     * keep the last choices when the popup is opened again, deciding type_id on commit.
     */
    private boolean isSelect_start = true, isSelect_sign = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initView() {
        tv.setText("详情");
        // When the extra is missing, id stays 0 and that 0 is what the detail request asks for.
        id = getIntent().getIntExtra("id", 0);
        mapView = findViewById(R.id.map_view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The map view needs its own onCreate, with the saved state, before getMap and the later
        // lifecycle forwards are used.
        mapView.onCreate(savedInstanceState);
        // onResume uses aMap for the camera move and click listener, so it relies on this
        // assignment having run first.
        aMap = mapView.getMap();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Reloads the detail on every return to the screen, so counts changed in other screens, such
     * as comments posted from DiscussActivity, are refreshed here.
     */
    public void onResume() {
        super.onResume();
        mapView.onResume();
        RequestParams params = new RequestParams();
        // The token comes from the stored cookie string, and the item id is appended to the
        // request path.
        params.put("token", SPUtil.getCookieStr());
        RequestCenter.postRequest("https://app.example/api/activity/detail/id/" + id, TopicDetailBean.class, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                TopicDetailBean topic = (TopicDetailBean) responseObj;
                // Only code 1 fills the screen; any other code toasts the server message, and
                // onFailure does nothing, so earlier content stays as it was.
                if (topic.getCode() == 1) {
                    view.setVisibility(View.VISIBLE);
                    data = topic.getData();
                    is_click = data.getIs_hits();
                    click_num = data.getHits_count();
                    tvDiscussCount.setText("" + data.getComment_count());
                    tvPraiseCount.setText("" + click_num);
                    tvDiscussCount.setText("" + data.getComment_count());
                    // LatLng takes latitude first, so location_y is used as latitude and
                    // location_x as longitude. For example, "30.5" and "114.3" give LatLng(30.5,
                    // 114.3). The camera then uses zoom 18, tilt 30 and bearing 0.
                    CameraUpdate mCameraUpdate = CameraUpdateFactory
                            .newCameraPosition(new CameraPosition(new LatLng(Double.valueOf(data.getLocation_y()), Double.valueOf(data.getLocation_x())), 18, 30, 0));
                    aMap.moveCamera(mCameraUpdate);
                    // The RichText cache directory is set up before fromHtml renders the
                    // introduction into tvContent.
                    RichText.initCacheDir(TopicDetailActivity.this);
                    // LinkMovementMethod lets links inside the rendered HTML respond to taps
                    // instead of being plain text.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    String html = data.getIntroduction();
                    Log.d("MarketDetailActivity", html);
                    RichText.fromHtml(html).into(tvContent);
                    // The banner field is a path that is appended to the site root before loading,
                    // unlike the sign-in QR code, which is loaded as given.
                    ImageLoader.with(TopicDetailActivity.this).load("https://app.example/" + topic.getData().getBanner()).into(imgStory);
                    tvPrice.setText(data.getCost());
                    tvTitle.setText(data.getTitle());
                    // Any is_hits value other than 1 shows the unselected icon.
                    if (is_click == 1) {
                        imgPraise.setImageResource(R.mipmap.praise_selected);
                    } else {
                        imgPraise.setImageResource(R.mipmap.praise_unselected);
                    }
                    tvAddress.setText(data.getLocation_title());
                    tvAddressTopic.setText(data.getLocation_title());
                    tvPhone.setText(data.getTel());
                    tvBoss.setText(data.getOrganizer());
                    // Titles are copied in list order, so a position in mlist is the same position
                    // in tags.
                    List<TopicDetailBean.DataBean.TagsBean> tags = data.getTags();
                    List<String> mlist = new ArrayList<>();
                    for (int i = 0; i < tags.size(); i++) {
                        mlist.add(tags.get(i).getTitle());
                    }
                    // These equals("") checks need the getters to return non-null strings; each
                    // optional row is hidden when its text is empty.
                    if (data.getStart_time_text().equals("")) {
                        llStartEndTime.setVisibility(View.GONE);
                    }
                    if (data.getLocation_title().equals("")) {
                        llTopicAddress.setVisibility(View.GONE);
                    }
                    if (data.getTel().equals("")) {
                        llMobile.setVisibility(View.GONE);
                    }
                    if (data.getSign_up_end_time_text().equals("")) {
                        llSignUpTime.setVisibility(View.GONE);
                    }
                    if (data.getOrganizer().equals("")) {
                        llBoss.setVisibility(View.GONE);
                    }
                    // Each tag title becomes its own TextView built from the tv layout with the
                    // flow background drawable.
                    flow.setAdapter(new TagAdapter<String>(mlist) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Inflating with flow as parent but not attaching lets the view take
                            // the flow's layout params while the adapter adds it itself.
                            TextView tv = (TextView) LayoutInflater.from(TopicDetailActivity.this).inflate(R.layout.tv, flow, false);
                            tv.setBackgroundResource(R.drawable.flow);
                            tv.setText(s);
                            // The tag's own listener takes the tap, so it opens the search with the
                            // tag's id, as the flow's tag listener would.
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(TopicDetailActivity.this, SearchActivity.class);
                                    intent.putExtra("id", tags.get(position).getId() + "");
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }
                            });
                            return tv;
                        }
                    });
                    // Ids are kept as strings in the same order as the titles, so a tag position
                    // maps straight to the id sent to SearchActivity.
                    List<String> tag_id_list = new ArrayList<>();
                    for (int i = 0; i < tags.size(); i++) {
                        tag_id_list.add(tags.get(i).getId() + "");
                    }
                    // Returning true marks the tap as handled.
                    flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            Intent intent = new Intent(TopicDetailActivity.this, SearchActivity.class);
                            intent.putExtra("id", tag_id_list.get(position));
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            return true;
                        }
                    });
                    tvStartTime.setText(data.getStart_time_text() + "");
                    tvEndTime.setText(data.getEnd_time_text() + "");
                    tvSignUpEndTime.setText(data.getSign_up_end_time_text());
                    // The related-activity list goes to AboutTopicAdapter and the related-story
                    // list to AboutStoryAdapter, each shown in its own grid.
                    AboutTopicAdapter adapter = new AboutTopicAdapter(TopicDetailActivity.this, data.getRelated_activity());
                    // Related activities and related stories both use two-column grids and share
                    // one decoration map that holds only a right spacing of 10, added on the first
                    // load only.
                    recyclerTopic.setLayoutManager(new GridLayoutManager(TopicDetailActivity.this, 2));
                    recyclerTopic.setAdapter(adapter);
                    HashMap<String, Integer> leftAndRight = new HashMap<>();
                    leftAndRight.put("right_decoration", 10);
                    // onResume runs this block on every successful reload, and the count check
                    // keeps decorations from stacking up across reloads.
                    if (recyclerTopic.getItemDecorationCount() == 0) {
                        recyclerTopic.addItemDecoration(new RecyclerViewSpacesItemDecoration(leftAndRight));
                    }
                    AboutStoryAdapter storyAdapter = new AboutStoryAdapter(TopicDetailActivity.this, data.getRelated_story());
                    recyclerStory.setLayoutManager(new GridLayoutManager(TopicDetailActivity.this, 2));
                    recyclerStory.setAdapter(storyAdapter);
                    if (recyclerStory.getItemDecorationCount() == 0) {
                        recyclerStory.addItemDecoration(new RecyclerViewSpacesItemDecoration(leftAndRight));
                    }
                } else {
                    toast(topic.getMsg());
                }

            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
        // The listener reads data when the map is tapped, not when it is set, so it uses the
        // detail from the latest successful load; before one, a tap does nothing.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (data == null) {
                    return;
                }
                // MapDetailActivity gets the coordinates as strings, the item title as
                // location_title, the location text behind a label prefix, and the raw banner
                // path.
                Intent intent = new Intent(TopicDetailActivity.this, MapDetailActivity.class);
                intent.putExtra("y", data.getLocation_y()+"");
                intent.putExtra("x", data.getLocation_x()+"");
                intent.putExtra("location_title", data.getTitle());
                intent.putExtra("location_address", "详细地址：" + data.getLocation_title());
                intent.putExtra("banner", data.getBanner());
                startActivity(intent);
            }
        });
    }

    /**
     * The map view receives destroy, pause and save-state calls after the activity's own, matching
     * the onCreate and onResume forwards above.
     */
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * One ButterKnife-bound handler serves the back, share, discuss, like, add-to-trip and sign-in
     * views, picking the action by view id.
     */
    @OnClick({R.id.img_back, R.id.img_share, R.id.ll_discuss, R.id.ll_praise, R.id.tv_add_stroke, R.id.tv_go_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                // The share needs the loaded title and banner, so a tap before the first
                // successful load does nothing.
                if (data == null) {
                    break;
                }
                // The share uses the item title, an empty description, the banner as an image URL,
                // and a page link built from the item's id.
                new ShareDialog.Builder(this)
                        /*分享标题*/
                        .setShareTitle(data.getTitle())
                        /*分享内容*/
                        .setShareDescription("")
                        /*网络图片*/
                        .setShareLogo("https://app.example/" + data.getBanner())
                        /*分享链接*/
                        .setShareUrl("https://app.example/street/index.html#/pages/active-detail/index?id=" + data.getId())
                        /*分享监听*/
                        .setListener(new UmengShare.OnShareListener() {
                            @Override
                            public void onSucceed(SHARE_MEDIA platform) {

                            }
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                            }
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                            }
                        })
                        .show();


                break;
            case R.id.ll_discuss:
                // Discussion requires login; DiscussActivity receives type 1 and the item id taken
                // from the intent.
                if (SPUtil.isLogin()) {
                    Intent intent = new Intent(this, DiscussActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    toast("请先登录");
                }
                break;
            case R.id.ll_praise:
                if (SPUtil.isLogin()) {
                    // Liking and unliking post to the same endpoint, which hits_id, model_id "1"
                    // and type_id tell apart: "1" adds a like when is_click is 0, and "0" removes
                    // it otherwise. For example, with click_num 5 and is_click 0, a code-1 answer
                    // makes the count 6 and shows the selected icon.
                    if (is_click == 0) {
                        RequestParams params = new RequestParams();
                        params.put("token", SPUtil.getCookieStr());
                        params.put("type_id", "1");
                        params.put("hits_id", id + "");
                        params.put("model_id", "1");
                        RequestCenter.postRequest("https://app.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseBean bean = (BaseBean) responseObj;
                                if (bean.getCode() == 1) {
                                    click_num = click_num + 1;
                                    is_click = 1;
                                    tvPraiseCount.setText("" + click_num);
                                    imgPraise.setImageResource(R.mipmap.praise_selected);
                                }


                            }

                            @Override
                            public void onFailure(Object reasonObj) {

                            }
                        });
                    } else {
                        RequestParams params = new RequestParams();
                        params.put("token", SPUtil.getCookieStr());
                        params.put("type_id", "0");
                        params.put("hits_id", id + "");
                        params.put("model_id", "1");
                        RequestCenter.postRequest("https://app.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseBean bean = (BaseBean) responseObj;
                                // Only a code-1 answer lowers the count and resets the icon; other
                                // codes and failures leave the like state as it was.
                                if (bean.getCode() == 1) {
                                    click_num = click_num - 1;
                                    is_click = 0;
                                    tvPraiseCount.setText(click_num + "");
                                    imgPraise.setImageResource(R.mipmap.praise_unselected);
                                }


                            }

                            @Override
                            public void onFailure(Object reasonObj) {

                            }
                        });
                    }

                } else {
                    toast("请先登录");
                }
                break;
            case R.id.tv_add_stroke:
                if (SPUtil.isLogin()) {
                    // The popup is built and shown first, then lightoff dims the activity window
                    // behind it.
                    add_stroke();
                    lightoff();
                } else {
                    toast("请先登录");
                }

                break;
            case R.id.tv_go_sign:
                if (SPUtil.isLogin()) {
                    // The sign-in popup shows the detail's QR code, so it waits for the detail.
                    if (data == null) {
                        break;
                    }
                    go_to_sign();
                    lightoff();
                } else {
                    toast("请先登录");
                }
                break;
        }
    }

    public void add_stroke() {
        // A new full-width, content-height popup is inflated on every call, so listeners and views
        // from an earlier popup are dropped.
        popupView = View.inflate(this, R.layout.item_add_stroke, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        //实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击弹窗外隐藏自身
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //软键盘弹出时调整布局
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //实例化控件
        //签到
        ImageView img_sign_check = popupView.findViewById(R.id.img_check_tip_sign);
        ImageView img_start_check = popupView.findViewById(R.id.img_check_start);
        LinearLayout ll_sign_tip = popupView.findViewById(R.id.ll_sign_tip);
        LinearLayout ll_start_tip = popupView.findViewById(R.id.ll_start_tip);
        Log.d("TopicDetailActivity", "isSelect_sign:" + isSelect_sign);
        // Tapping a row flips its flag and its icon: true shows check_true and false shows check.
        ll_sign_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelect_sign) {
                    img_sign_check.setImageResource(R.mipmap.check);
                    isSelect_sign = false;
                } else {
                    img_sign_check.setImageResource(R.mipmap.check_true);
                    isSelect_sign = true;
                }
                // Shows the new value of the sign reminder flag as text.
                toast("" + isSelect_sign);
            }
        });

        ll_start_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect_start) {
                    img_start_check.setImageResource(R.mipmap.check);
                    isSelect_start = false;
                } else {
                    img_start_check.setImageResource(R.mipmap.check_true);
                    isSelect_start = true;
                }
            }
        });
        //提交
        TextView tv_commit = popupView.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            // Recomputed from the two flags on every tap of the commit button.
            private String type;

            @Override
            public void onClick(View v) {

                // With these branches, type_id is "1,2" when both are checked, "2" for start only,
                // "1" for sign only and "1" when neither is checked.
                if (isSelect_start) {
                    if (isSelect_sign) {
                        type = "1,2";
                    } else {
                        type = "2";
                    }
                } else {
                    if (isSelect_sign) {
                        type = "1";
                    } else {
                        type = "1";
                    }
                }

                // The trip request carries the item id, the chosen type_id and the login token.
                RequestParams params = new RequestParams();
                params.put("activity_id", "" + id);
                params.put("type_id", "" + type);
                params.put("token", SPUtil.getCookieStr());
                RequestCenter.postRequest("https://app.example/api/activity/userActivityadd", BaseBean.class, params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseBean bean = (BaseBean) responseObj;
                        // On code 1 the popup closes and brightness is restored; any other code
                        // keeps the popup open and toasts the server message.
                        if (bean.getCode() == 1) {
                            popupWindow.dismiss();
                            lighton();
                            toast("加入行程成功");
                        } else {
                            toast(bean.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Object reasonObj) {

                    }
                });
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //弹出视图窗口
        popupWindow.showAtLocation((View) findViewById(R.id.view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//参数是在父页面显示的位置
        // Restores brightness on any dismissal, including taps outside the popup, which the
        // focusable and outside-touchable settings allow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    /**
     * Reads data directly, so callers must ensure it is non-null; onViewClicked checks this before
     * calling.
     */
    public void go_to_sign() {
        popupView = View.inflate(this, R.layout.item_sign_in, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        //实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击弹窗外隐藏自身
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //软键盘弹出时调整布局
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //实例化控件
        //图片
        ImageView img = popupView.findViewById(R.id.img);
        // The QR code address is loaded exactly as the detail returned it, with no site root
        // added.
        ImageLoader.with(this).load(data.getSign_qrcode()).into(img);
        //复制链接
        TextView tv_copy_link = popupView.findViewById(R.id.tv_copy_link);
        //前往签到页
        TextView tv_go_to_sign = popupView.findViewById(R.id.tv_go_to_sign);
        //复制
        tv_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts sigin_url on the clipboard as plain text, then closes the popup and
                // restores brightness.
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", data.getSigin_url());
                myClipboard.setPrimaryClip(clip);
                toast(getString(R.string.copy_hint));
                popupWindow.dismiss();
                lighton();
            }
        });
        //前往签到页
        tv_go_to_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the sign-in URL lets the system choose an app to open it; the
                // popup is closed after the intent is sent.
                Uri uri = Uri.parse(data.getSigin_url());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                popupWindow.dismiss();
                lighton();
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //弹出视图窗口
        popupWindow.showAtLocation((View) findViewById(R.id.view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//参数是在父页面显示的位置
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    /**
     * Setting the window alpha to 0.6 dims the activity behind a popup; each popup path pairs this
     * with lighton, which sets alpha back to 1.
     */
    public void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

    }

    public void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

    }
}

/*
 * Shows a user's profile page. initView fetches the profile for the user_id extra, fills the
 * header views from the response, and builds the story pager and its tab indicator only after a
 * successful response. The response fields data, id and is_follow are shared with the follow
 * button handler, which toggles the follow state on the server and mirrors it locally in is_follow
 * and the button image. The tab titles in mDataList drive both initFragmentList and the indicator,
 * so the list must exist before either of them runs.
 */
package com.lq.streetpush.ui.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.adapter.HomePageAdapter;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.PersonalBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.fragment.story.StoryPageFragment;
import com.lq.streetpush.widget.MyViewPager;
import com.lq.streetpush.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HomePageActivity extends MyActivity {
    /**
     * Pager fragments keyed by tab position and handed to HomePageAdapter; initFragmentList reuses
     * an existing entry, so a position keeps the same fragment.
     */
    private Map<Integer, Fragment> baseFragmentMap = new HashMap<>();
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.tv_story)
    TextView tvStory;
    @BindView(R.id.ll_story)
    LinearLayout llStory;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.img_follow)
    ImageView imgFollow;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_container)
    MyViewPager vpContainer;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    /**
     * Tab titles; null until the profile request succeeds, which is why the indicator adapter's
     * getCount checks for null.
     */
    private List<String> mDataList;
    /**
     * id is the profile's user id, passed to each story fragment. is_follow is 0 when not followed
     * and any other value when followed; it is set from the response and flipped by the follow
     * requests.
     */
    private int id,is_follow;
    /**
     * Loaded profile; stays null until a response with code 1 arrives, so onViewClicked treats it
     * as the loaded flag.
     */
    private PersonalBean.DataBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, and that 0 is still sent as the user_id parameter.
        int user_id =getIntent().getIntExtra("user_id",0);
        RequestParams params = new RequestParams();
        RequestParams headers = new RequestParams();
        // The session token goes in a header here, whereas the follow requests below send it as a
        // form parameter.
        headers.put("token", SPUtil.getCookieStr());
        params.put("user_id", user_id+"");
        // The listener is paired with PersonalBean.class so that onSuccess can cast responseObj
        // directly; the views are filled only when the response arrives.
        RequestCenter.getRequest1("https://app.example/api/common/userHomepage",params,headers, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                PersonalBean personalBean = (PersonalBean) responseObj;
                // Code 1 marks success. Any other code shows the server message and leaves the
                // page unfilled, with no pager built.
                if (personalBean.getCode() == 1) {
                    data = personalBean.getData();
                    id = data.getId();
                    tvIntroduce.setText(data.getBio());
                    is_follow = data.getIs_follow();
                    // Example: is_follow 0 shows the unfollow image, so a tap sends type 1 to
                    // follow; 1 or any other nonzero value shows the followed image.
                    if (is_follow == 0) {
                        imgFollow.setImageResource(R.mipmap.unfollow);
                    } else {
                        imgFollow.setImageResource(R.mipmap.followed_page);
                    }
                    // The counts are ints and are concatenated with an empty string, because
                    // setText(int) would treat them as string resource ids.
                    tvFans.setText(data.getFans_count() + "");
                    tvTitle.setText(data.getNickname());
                    tvFollow.setText(data.getFollow_count() + "");
                    // The avatar field is a path relative to the host, so it is prefixed with the
                    // host to form the full image address, and the image is cropped to a circle.
                    ImageLoader.with(HomePageActivity.this).load("https://app.example/" + data.getAvatar()).circle().into(imgUser);
                    tvStory.setText(data.getStory_count() + "");
                    // A single title means one tab and one fragment. The fragments must be created
                    // before initAdapter, because the adapter reads baseFragmentMap.
                    mDataList = new ArrayList<>();
                    mDataList.add("他的故事");
                    initFragmentList();
                    initAdapter();
                    initMagicIndicator();
                } else {
                    toast(personalBean.getMsg());
                }

            }

            // A failure is reported. data stays null, so the follow button does nothing and the
            // views keep their layout defaults.
            @Override
            public void onFailure(Object reasonObj) {
                toast(R.string.request_failure);
            }
        }, PersonalBean.class);


    }

    /**
     * Builds a tab strip over vpContainer with one scaling title per entry of mDataList and a
     * fixed-width underline. It then binds the strip to the pager, so swipes move the indicator
     * and title taps change the page.
     */
    private void initMagicIndicator() {
        magicIndicator.setForegroundGravity(Gravity.CENTER);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the titles keep their natural width instead of being stretched to
        // fill the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int viewIndex) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setSelectBig(false);
                scaleTransitionPagerTitleView.setText(mDataList.get(viewIndex));
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.title_un_select));
                scaleTransitionPagerTitleView.setTextSize(14);
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                Drawable drawable = getResources().getDrawable(R.mipmap.lines);
                Drawable drawable1 = getResources().getDrawable(R.drawable.line);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the pager page at the same index.
                        vpContainer.setCurrentItem(viewIndex);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12dp width set below, centred under the
                // title, instead of matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                // This offset is in raw pixels, not converted from dp like the other sizes.
                indicator.setYOffset(20);
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                // The accelerating start and decelerating end make the line stretch and then catch
                // up while swiping between pages.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1f));
                indicator.setColors(getResources().getColor(R.color.line_select));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Registers the indicator with the pager's scroll and selection events, so the two stay in
        // step.
        ViewPagerHelper.bind(magicIndicator, vpContainer);
    }

    private void initAdapter() {
        // The adapter is given the map itself, so fragments must already be in baseFragmentMap
        // when this runs.
        HomePageAdapter adapter = new HomePageAdapter(getSupportFragmentManager(), baseFragmentMap);
        vpContainer.setAdapter(adapter);
    }

    private void initFragmentList() {
        // Only positions without a fragment get a new StoryPageFragment, so repeated calls add
        // nothing for existing tabs. Each new fragment receives the profile id through setType, so
        // id must be set before this runs.
        for (int i = 0; i < mDataList.size(); i++) {
            Fragment fragment = baseFragmentMap.get(i);
            if (fragment == null) {
                fragment = new StoryPageFragment();
                ((StoryPageFragment) fragment).setType(id);
                baseFragmentMap.put(i, fragment);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and routes taps on the back and follow images to
        // onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_back, R.id.img_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_follow:
                // profile not loaded yet
                if (data == null) {
                    break;
                }
                if (is_follow == 0) {
                    // Following yourself is blocked. The stored user id is a string, so the
                    // numeric profile id is turned into a string before comparing.
                    if (SPUtil.getUserId().equals(data.getId() + "")) {
                        toast("不能关注自己");
                    } else {
                        RequestParams params = new RequestParams();
                        params.put("token", SPUtil.getCookieStr());
                        // Type 1 asks the endpoint to follow. The local state and image change
                        // only after a code 1 reply, so a rejected request leaves the button as it
                        // was.
                        params.put("type", "1");
                        params.put("id", data.getId() + "");
                        RequestCenter.postRequest("https://app.example/api/user_follow/change", BaseBean.class, params, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseBean baseBean = (BaseBean) responseObj;
                                if (baseBean.getCode() == 1) {
                                    is_follow = 1;
                                    imgFollow.setImageResource(R.mipmap.followed_page);
                                } else {
                                    toast(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {

                            }
                        });
                    }
                } else {
                    RequestParams params = new RequestParams();
                    params.put("token", SPUtil.getCookieStr());
                    // Already followed, so type 0 unfollows on the same endpoint. On a code 1
                    // reply the state returns to 0 and the unfollow image is shown.
                    params.put("type", "0");
                    params.put("id", data.getId() + "");
                    RequestCenter.postRequest("https://app.example/api/user_follow/change", BaseBean.class, params, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            BaseBean baseBean = (BaseBean) responseObj;
                            if (baseBean.getCode() == 1) {
                                is_follow = 0;
                                imgFollow.setImageResource(R.mipmap.unfollow);
                            } else {
                                toast(baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {

                        }
                    });
                }

                break;
        }
    }
}

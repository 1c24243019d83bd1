/*
 * Hosts a three-tab pager of StoryItemFragment pages under a scrolling title strip, plus a button
 * to create a story and a search bar. initData fills the titles first, then the page map, then the
 * pager adapter, then the indicator. That order matters because each step reads what the previous
 * one produced. Tab index i maps to a StoryItemFragment whose type is i, so the order of the
 * titles decides each page's type.
 */
package com.lq.streetpush.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.HomePageAdapter;
import com.lq.streetpush.common.MyLazyFragment;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.activity.CreateStoryActivity;
import com.lq.streetpush.ui.activity.LoginActivity;
import com.lq.streetpush.ui.activity.MainActivity;
import com.lq.streetpush.ui.activity.SearchActivity;
import com.lq.streetpush.ui.fragment.story.StoryItemFragment;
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

public class StoryFragment  extends MyLazyFragment<MainActivity> {
    @BindView(R.id.img_add_story)
    ImageView imgAddStory;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.ll_add_story)
    LinearLayout llAddStory;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * Tab titles in display order. Their count sets both how many pages are built and how many
     * tabs the navigator shows.
     */
    private List<String> mDataList;
    /**
     * Page fragments keyed by tab index and shared with HomePageAdapter. initFragmentList only
     * fills empty slots and does not replace existing pages.
     */
    private Map<Integer, Fragment> baseFragmentMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_story;
    }


    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        // Positions 0, 1 and 2 in this list become the types passed to StoryItemFragment.setType.
        mDataList.add(getString(R.string.commend));
        mDataList.add(getString(R.string.news));
        mDataList.add(getString(R.string.popular));
        initFragmentList();
        initAdapter();
        initMagicIndicator();
    }

    private void initMagicIndicator() {

        magicIndicator.setForegroundGravity(Gravity.CENTER);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own widths and the strip scrolls, instead of the
        // width being split evenly among them.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 if the titles have not been set yet.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setSelectBig(false);
                simplePagerTitleView.setText(mDataList.get(index));

                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.title_un_select));
                simplePagerTitleView.setTextSize(14);

                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                Drawable drawableSelect = getResources().getDrawable(R.mipmap.lines);
                Drawable drawableNormal = getResources().getDrawable(R.drawable.line);


                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index is captured as final, so each title moves the pager to its own
                        // page, and the indicator follows through the binding made below.
                        vpContainer.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 12dp width set below, whatever the
                // title's length.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));

                // Given in raw pixels, unlike the dip-converted sizes around it.
                indicator.setYOffset(20);

                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                // Accelerating at the start and decelerating at the end makes the line stretch
                // toward the next tab and then catch up during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(getResources().getColor(R.color.line_select));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the line and title
        // colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, vpContainer);
    }


    private void initAdapter() {
        // The child fragment manager is used because the pages live inside this fragment.
        HomePageAdapter homePageAdapter = new HomePageAdapter(getChildFragmentManager(), baseFragmentMap);
        vpContainer.setAdapter(homePageAdapter);
    }

    private void initFragmentList() {

        for (int i = 0; i < mDataList.size(); i++) {
            // Fills only indexes that have no page yet, so running this again keeps existing
            // pages.
            if (baseFragmentMap.get(i) == null) {
                StoryItemFragment storyItemFragment = new StoryItemFragment();
                storyItemFragment.setType(i);
                baseFragmentMap.put(i, storyItemFragment);

            }
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @OnClick({R.id.ll_add_story, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_story:

                // Only a logged-in user reaches CreateStoryActivity, with the string extra type
                // "add"; everyone else is sent to LoginActivity.
                if (SPUtil.isLogin()){
                    Intent intent = new Intent();
                    intent.putExtra("type", "add");
                    intent.setClass(getContext(), CreateStoryActivity.class);
                    startActivity(intent);
                }else{

                    startActivity(LoginActivity.class);
                }


                break;
            case R.id.rl_search:
                Intent intent = new Intent();
                // Type is sent as the int 2; TopicFragment sends 1 to the same screen.
                intent.putExtra("type", 2);
                intent.setClass(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}

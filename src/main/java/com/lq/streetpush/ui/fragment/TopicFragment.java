/*
 * Shows a four-tab pager of TopicItemFragment pages under a scrolling title strip, and opens the
 * search screen when the search bar is tapped. initData fills the titles and creates one page per
 * title, keyed by its index. It then sets the pager adapter over that map and finally builds the
 * indicator bound to the pager. Each page's type equals its tab index, so reordering the titles
 * changes which type each page gets.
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
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lq.streetpush.R;
import com.lq.streetpush.adapter.HomePageAdapter;
import com.lq.streetpush.common.MyLazyFragment;
import com.lq.streetpush.ui.activity.MainActivity;
import com.lq.streetpush.ui.activity.SearchActivity;
import com.lq.streetpush.ui.fragment.topic.TopicItemFragment;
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

public class TopicFragment extends MyLazyFragment<MainActivity> {

    @BindView(R.id.img_search)
    AppCompatImageView imgSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;


    /**
     * Titles in tab order; positions 0 to 3 are also the types given to the pages.
     */
    private List<String> mDataList;
    /**
     * Map from index to page, shared with HomePageAdapter; in this class entries are only ever
     * added.
     */
    private Map<Integer, Fragment> baseFragmentMap = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }


    @Override
    protected void initData() {


        mDataList = new ArrayList<>();
        mDataList.add(getString(R.string.commend));
        mDataList.add(getString(R.string.near));
        mDataList.add(getString(R.string.recent));
        mDataList.add(getString(R.string.popular));

        // Must run after the titles exist, because the loop length comes from mDataList, and
        // before initAdapter, which wraps this map.
        initFragmentList();
        initAdapter();
        initMagicIndicator();
    }

    private void initMagicIndicator() {

        magicIndicator.setForegroundGravity(Gravity.CENTER);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, the four titles keep their own widths and scroll instead of being
        // squeezed to equal widths.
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
                        // The final index ties this listener to its own tab, so a tap jumps the
                        // pager to that page.
                        vpContainer.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the 12dp width set below, 2dp high with 1dp
                // rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));

                // Offset from the strip's bottom edge, in raw pixels.
                indicator.setYOffset(20);

                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(getResources().getColor(R.color.line_select));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Swipes and page changes in the pager now move the line and the title colours.
        ViewPagerHelper.bind(magicIndicator, vpContainer);
    }


    private void initAdapter() {
        // The pages are children of this fragment, hence the child fragment manager.
        HomePageAdapter homePageAdapter = new HomePageAdapter(getChildFragmentManager(), baseFragmentMap);
        vpContainer.setAdapter(homePageAdapter);
    }

    private void initFragmentList() {

        for (int i = 0; i < mDataList.size(); i++) {
            // Only empty slots are filled, so an existing page keeps its instance if this runs
            // again.
            if (baseFragmentMap.get(i) == null) {

                TopicItemFragment topicItemFragment = new TopicItemFragment();
                topicItemFragment.setType(i);
                baseFragmentMap.put(i, topicItemFragment);

            }
        }
    }



    @Override
    protected void initView(Bundle savedInstanceState) {

    }



    @OnClick(R.id.rl_search)
    public void onViewClicked() {
        Intent intent = new Intent();
        // Type is sent as the int 1; StoryFragment sends 2 to the same screen.
        intent.putExtra("type", 1);
        intent.setClass(getContext(), SearchActivity.class);
        startActivity(intent);
    }
}

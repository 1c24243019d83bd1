/*
 * Feeds a ViewPager from a map of prebuilt fragments keyed by page position, and keeps pages alive
 * by never destroying them.
 */
package com.lq.streetpush.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Map;

public class HomePageAdapter extends FragmentPagerAdapter {
    private Map<Integer, Fragment> baseFragmentMap;

    public HomePageAdapter(FragmentManager fm, Map<Integer, Fragment> baseFragmentMap) {
        super(fm);
        this.baseFragmentMap = baseFragmentMap;
    }

    @Override
    public Fragment getItem(int position) {
        return baseFragmentMap.get(position);
    }

    @Override
    public int getCount() {
        // Page count is the map size, so keys should run from 0 to size minus 1; a missing key
        // makes getItem return null.
        return baseFragmentMap.size();
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //不销毁页面
    }
}

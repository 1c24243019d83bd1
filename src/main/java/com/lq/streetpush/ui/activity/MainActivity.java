package com.lq.streetpush.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lq.streetpush.R;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.fragment.CulturalStoryFragment;
import com.lq.streetpush.ui.fragment.PersonalFragment;
import com.lq.streetpush.ui.fragment.RecommendTopicFragment;
import com.lq.streetpush.ui.fragment.StoryFragment;
import com.lq.streetpush.ui.fragment.TopicFragment;

/**
 * The home screen: a bottom bar of five tabs, each showing one fragment in the container above it.
 * A tab's fragment is added the first time the tab is chosen and only shown or hidden after that.
 * On start it also stores the device's last known location for the "near" lists.
 */
public class MainActivity extends MyActivity {

    private static final String[] FRAGMENT_TAGS = {"topic", "recommend", "story", "cultural", "personal"};

    /** The tab views, in the order of FRAGMENT_TAGS. */
    private TextView[] tabs;

    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{
                findViewById(R.id.tv_tab_topic),
                findViewById(R.id.tv_tab_recommend),
                findViewById(R.id.tv_tab_story),
                findViewById(R.id.tv_tab_cultural),
                findViewById(R.id.tv_tab_personal)
        };
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        saveLastLocation();
        int index = 0;
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("tab", 0);
        }
        selectTab(index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    /**
     * Shows the fragment of the tab at index (creating it the first time) and hides the others.
     */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.fl_container, createFragment(i), FRAGMENT_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.screens_tab_selected : R.color.screens_tab_normal));
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new TopicFragment();
            case 1:
                return new RecommendTopicFragment();
            case 2:
                return new StoryFragment();
            case 3:
                return new CulturalStoryFragment();
            default:
                return new PersonalFragment();
        }
    }

    /**
     * Stores the newest last known location of the enabled providers in SPUtil, once coarse
     * location has been granted. Nothing is stored when no provider knows a location.
     */
    private void saveLastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // A provider that needs fine location is skipped.
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            SPUtil.setLatitude(String.valueOf(best.getLatitude()));
            SPUtil.setLongitude(String.valueOf(best.getLongitude()));
        }
    }
}

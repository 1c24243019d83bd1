/*
 * Walks the home screen's bottom bar and the lists behind its tabs. page moves a tab's inner
 * ViewPager and finds the child fragment by the "android:switcher:" tag that FragmentPagerAdapter
 * gives its pages. Each list is either compared with the titles the fake backend serves for the
 * same request path, or run through the shared paging and failed-load checks. The location test
 * grants coarse location and simulates a fix, so the nearby page is requested with those
 * coordinates.
 */
package com.lq.streetpush;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.activity.MainActivity;
import com.lq.streetpush.ui.fragment.CulturalStoryFragment;
import com.lq.streetpush.ui.fragment.PersonalFragment;
import com.lq.streetpush.ui.fragment.RecommendTopicFragment;
import com.lq.streetpush.ui.fragment.StoryFragment;
import com.lq.streetpush.ui.fragment.TopicFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's bottom bar and its activity and story lists. */
public class HomeListsTest extends ListTestCase {

    /** The view of page index of the pager in a tab fragment, after paging there. */
    private View page(Fragment tab, int index) {
        ViewPager pager = tab.getView().findViewById(R.id.vp_container);
        pager.setCurrentItem(index);
        // The short idle lets the pager create and attach the page's fragment before it is looked
        // up by tag.
        idle(300);
        return tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_container + ":" + index).getView();
    }

    private static RecyclerView rows(View screen) {
        return screen.findViewById(R.id.recycler);
    }

    @Test
    public void bottomBarShowsEachTab() {
        MainActivity main = start(MainActivity.class);
        Class<?>[] fragments = {TopicFragment.class, RecommendTopicFragment.class, StoryFragment.class,
                CulturalStoryFragment.class, PersonalFragment.class};
        Fragment topic = null;
        // The tabs are visited out of order and 2 is visited twice, so each click must select its
        // own fragment and only its own bar item.
        for (int index : new int[]{4, 2, 1, 3, 0, 2}) {
            Fragment shown = tab(main, index);
            assertSame(fragments[index], shown.getClass());
            for (int i = 0; i < TABS.length; i++) {
                // TABS holds the bar's view ids in the same order as fragments, so only index i ==
                // index may be selected.
                assertEquals(i == index, main.findViewById(TABS[i]).isSelected());
            }
            if (index == 0) {
                topic = shown;
            }
        }
        // A tab keeps its fragment: coming back shows the one made the first time.
        assertSame(topic, tab(main, 0));
    }

    @Test
    public void topicPagesAndRecommended() {
        // The device is beside activity 6: the home screen keeps its place and the "near" page puts it first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.3166);
        here.setLongitude(120.1392);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        MainActivity main = start(MainActivity.class);
        // The simulated fix is already saved by the time the main screen has started, and it is
        // read back as text.
        assertEquals("30.3166", SPUtil.getLatitude());
        Fragment topic = tab(main, 0);
        // Types 2 to 5 are the topic tab's four pages and type 1 is the recommended tab; the near
        // page also sends the saved coordinates as location_x and location_y.
        String list = "api/activity/index?type=";
        waitForTitles(rows(page(topic, 0)), servedTitles(list + "2&page=1"));
        View near = page(topic, 1);
        checkPaging(near, list + "3&location_x=30.3166&location_y=120.1392");
        // The first row on the near page is activity 6, the one beside the simulated fix.
        assertEquals(backend.activity(6).get("title"), shown(rows(near)).get(0));
        waitForTitles(rows(page(topic, 2)), servedTitles(list + "4&page=1"));
        waitForTitles(rows(page(topic, 3)), servedTitles(list + "5&page=1"));

        checkPaging(tab(main, 1).getView(), list + "1");
    }

    @Test
    public void storyPagesAndCultural() {
        MainActivity main = start(MainActivity.class);
        Fragment story = tab(main, 2);
        String list = "api/story/index?type=";
        checkPaging(page(story, 0), list + "2");
        waitForTitles(rows(page(story, 1)), servedTitles(list + "3&page=1"));
        waitForTitles(rows(page(story, 2)), servedTitles(list + "4&page=1"));

        checkPaging(tab(main, 3).getView(), list + "1");
    }

    @Test
    public void listsRecoverFromFailedLoads() {
        // A one-element array lets the supplier pass out the MainActivity it starts, so the later
        // checks reuse that screen.
        MainActivity[] started = new MainActivity[1];
        checkFailedLoads("api/activity/index?type=2", R.id.recycler,
                () -> page(tab(started[0] = start(MainActivity.class), 0), 0));
        MainActivity main = started[0];
        checkFailedLoads("api/activity/index?type=1", R.id.recycler, () -> tab(main, 1).getView());
        checkFailedLoads("api/story/index?type=2", R.id.recycler, () -> page(tab(main, 2), 0));
        checkFailedLoads("api/story/index?type=1", R.id.recycler, () -> tab(main, 3).getView());
    }
}

/*
 * Checks the activity detail screen: fields and related grids from the backend, reloading on
 * resume, tag search, like, the sign-in popup, the hand-off to the map screen, trips with reminder
 * choices, and refusals. open starts the screen for an activity id and waits for the detail to
 * show. addToTrips drives the trip popup, whose two reminder checks start ticked, and then matches
 * the stored trip's type_id to the choices made. Another test starts offline and shows that map,
 * share and sign-in taps do nothing before the detail has arrived.
 */
package com.lq.streetpush;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.lq.streetpush.ui.activity.MapDetailActivity;
import com.lq.streetpush.ui.activity.SearchActivity;
import com.lq.streetpush.ui.activity.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity's detail screen: details, related grids, like, trips, sign-in and its place on the map. */
public class TopicDetailTest extends AppTestCase {

    private TopicDetailActivity open(int activityId) {
        TopicDetailActivity screen = start(TopicDetailActivity.class,
                new Intent(app, TopicDetailActivity.class).putExtra("id", activityId));
        // The view with id view turning visible marks the loaded detail.
        waitUntil("the activity", () -> screen.findViewById(R.id.view).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void showsDetailsLikesSignsInAndOpensThePlace() {
        loginAs(3);
        TopicDetailActivity screen = open(1);
        Map<String, Object> activity = backend.activity(1);
        assertEquals(activity.get("title"), text(screen, R.id.tv_title));
        assertEquals("免费", text(screen, R.id.tv_price));
        assertEquals("河坊街", text(screen, R.id.tv_address));
        assertEquals("杭州非遗中心", text(screen, R.id.tv_boss));
        assertEquals("2", text(screen, R.id.tv_discuss_count));
        assertEquals("0", text(screen, R.id.tv_praise_count));
        RecyclerView topics = screen.findViewById(R.id.recycler_topic);
        RecyclerView stories = screen.findViewById(R.id.recycler_story);
        // Both grids hold four items, the first being activity 3 and story 12 from the backend.
        assertEquals(4, topics.getAdapter().getItemCount());
        assertEquals(backend.activity(3).get("title"), text(row(topics, 0), R.id.tv_title));
        assertEquals(4, stories.getAdapter().getItemCount());
        assertEquals(backend.story(12).get("title"), text(row(stories, 0), R.id.tv_title));
        // Coming back to the screen loads it again, with the grids' spacing as it was.
        screen.onResume();
        idle(1000);
        // One decoration each proves a reload does not stack another spacing decoration on every
        // resume.
        assertEquals(1, topics.getItemDecorationCount());
        assertEquals(1, stories.getItemDecorationCount());
        // A tag opens the activity search (type 1) with that tag chosen.
        ((ViewGroup) screen.findViewById(R.id.flow)).getChildAt(1).performClick();
        Intent tagSearch = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), tagSearch.getComponent().getClassName());
        assertEquals("5", tagSearch.getStringExtra("id"));
        // Activity search uses type 1, where story tags open type 2.
        assertEquals(1, tagSearch.getIntExtra("type", 0));

        click(screen, R.id.ll_praise);
        waitUntil("the like", () -> text(screen, R.id.tv_praise_count).equals("1"));
        // Likes on activities carry model id 1; the story screen uses 2.
        assertTrue(backend.hits().stream().anyMatch(h -> h.get("user_id").equals(3)
                && h.get("model_id").equals(1) && h.get("hits_id").equals(1)));

        // The sign-in popup copies its address, or opens it.
        String signUrl = backend.baseUrl() + "h5/sign?activity_id=1";
        click(screen, R.id.tv_go_sign);
        popup().findViewById(R.id.tv_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(signUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_hint), ShadowToast.getTextOfLatestToast());
        // The popup is opened again for the second choice, which hands the address to a browser as
        // an ACTION_VIEW intent.
        click(screen, R.id.tv_go_sign);
        popup().findViewById(R.id.tv_go_to_sign).performClick();
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(signUrl, browse.getDataString());

        // Tapping the map opens the place, whose own map is centred on it.
        screen.findViewById(R.id.map_view).performClick();
        Intent place = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), place.getComponent().getClassName());
        // Coordinates travel as strings, y the latitude and x the longitude; the map screen must
        // centre its camera on them within 1e-9.
        assertEquals("30.2431", place.getStringExtra("y"));
        assertEquals("120.1702", place.getStringExtra("x"));
        assertEquals(activity.get("title"), place.getStringExtra("location_title"));
        // The address extra carries a prefix in front of the plain address shown on the detail.
        assertEquals("详细地址：河坊街", place.getStringExtra("location_address"));
        assertEquals("uploads/seed/activity1.png", place.getStringExtra("banner"));
        MapDetailActivity map = start(MapDetailActivity.class, place);
        LatLng target = ((MapView) map.findViewById(R.id.map_view)).getMap().getCameraPosition().target;
        assertEquals(30.2431, target.latitude, 1e-9);
        assertEquals(120.1702, target.longitude, 1e-9);
        assertEquals(activity.get("title"), text(map, R.id.tv_location_title));
        assertEquals("详细地址：河坊街", text(map, R.id.tv_location_address));
    }

    /** Adds the activity to user 3's trips, tapping the reminder toggles asked for first. */
    private void addToTrips(int activityId, boolean tapSign, boolean tapStart, String typeId) {
        TopicDetailActivity screen = open(activityId);
        click(screen, R.id.tv_add_stroke);
        View popup = popup();
        // Both reminder checks start ticked, and a tap unticks one.
        assertEquals(R.mipmap.check_true, imageRes(popup, R.id.img_check_tip_sign));
        assertEquals(R.mipmap.check_true, imageRes(popup, R.id.img_check_start));
        if (tapSign) {
            popup.findViewById(R.id.ll_sign_tip).performClick();
            assertEquals(R.mipmap.check, imageRes(popup, R.id.img_check_tip_sign));
        }
        if (tapStart) {
            popup.findViewById(R.id.ll_start_tip).performClick();
            assertEquals(R.mipmap.check, imageRes(popup, R.id.img_check_start));
        }
        popup.findViewById(R.id.tv_commit).performClick();
        waitForToast("加入行程成功");
        ShadowToast.reset();
        // typeId doubles as the failure message; the stored string must match it exactly, order of
        // ids included.
        assertTrue(typeId, backend.trips().stream().anyMatch(t -> t.get("user_id").equals(3)
                && t.get("activity_id").equals(activityId) && typeId.equals(t.get("type_id"))));
    }

    @Test
    public void addsToTripsWithEachReminderChoice() {
        loginAs(3);
        addToTrips(1, false, false, "1,2");
        addToTrips(3, true, false, "2");
        addToTrips(4, true, true, "1");
        addToTrips(5, false, true, "1");
        // The seed already holds 2 trips (the refusal test counts them), so 2 + 4 added = 6.
        assertEquals(6, backend.trips().size());
    }

    @Test
    public void mapShareAndSignInWaitForTheDetail() {
        loginAs(3);
        // Offline, the detail never loads, so every tap below meets a screen without it.
        goOffline();
        TopicDetailActivity screen = start(TopicDetailActivity.class,
                new Intent(app, TopicDetailActivity.class).putExtra("id", 1));
        screen.findViewById(R.id.map_view).performClick();
        click(screen, R.id.img_share);
        click(screen, R.id.tv_go_sign);
        // No popup, no started screen and no share dialog.
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusesWithoutLoginAndATripTakenTwice() {
        TopicDetailActivity screen = open(2);
        // All four taps are refused on the screen with the same toast.
        for (int id : new int[]{R.id.ll_praise, R.id.ll_discuss, R.id.tv_add_stroke, R.id.tv_go_sign}) {
            ShadowToast.reset();
            click(screen, id);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Activity 2 is already in user 2's trips: the backend's refusal shows and the popup stays.
        loginAs(2);
        TopicDetailActivity again = open(2);
        click(again, R.id.tv_add_stroke);
        popup().findViewById(R.id.tv_commit).performClick();
        waitForToast("已在行程中");
        // Called again only to check a popup is still there after the refusal.
        popup();
        // The count stays at the seeded two.
        assertEquals(2, backend.trips().size());
    }
}

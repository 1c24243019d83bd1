/*
 * Drives the signed-in user's own list screens (stories, trips and comments) against the test
 * backend, checking what the rows show and what the backend holds afterwards. Each test logs in a
 * seeded user through loginAs, starts the screen, waits for a row count, then reads rows by
 * position, so the assertions rely on the backend's newest-first order. Deletions go through the
 * row's delete control and the confirm dialog, then are checked both in the adapter count and in
 * backend.stories() or backend.trips(). The failed-load cases hand each screen's list query to
 * checkFailedLoads, and the last test checks TimeUtil.timestamp2Date under two default time zones.
 */
package com.lq.streetpush;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.helper.TimeUtil;
import com.lq.streetpush.ui.activity.StoryDetailActivity;
import com.lq.streetpush.ui.activity.TopicDetailActivity;
import com.lq.streetpush.ui.activity.mine.MyCommentActivity;
import com.lq.streetpush.ui.activity.mine.MyStoryActivity;
import com.lq.streetpush.ui.activity.mine.MyStrokeActivity;

import org.junit.Test;

import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My stories, my trips and my comments, plus the time text the lists show. */
public class MyListsTest extends ListTestCase {

    /**
     * Compares through equals with boxed Integers, so it matches only when the backend stores
     * user_id and activity_id as Integer values; a missing key gives null from get and equals then
     * throws.
     */
    private static boolean tripOf(Map<String, Object> trip, int userId, int activityId) {
        return trip.get("user_id").equals(userId) && trip.get("activity_id").equals(activityId);
    }

    @Test
    public void myStoriesShowTheirStatesAndDeleteOne() {
        loginAs(3);
        MyStoryActivity screen = start(MyStoryActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler);
        // The exact count check after the wait pins the list to five rows, so a change to user 3's
        // stories fails here before the position-based checks below.
        waitForRows(list, 5);
        assertEquals(5, list.getAdapter().getItemCount());

        // Newest first: 14 refused (with the reason), 13 in review, then the published ones.
        View refused = row(list, 0);
        assertEquals("未通过：夜跑路线", text(refused, R.id.tv_title));
        assertEquals(R.mipmap.pass, imageRes(refused, R.id.img_type));
        // The hint line carries the refusal reason; rows for stories in review or published keep
        // it gone, as the end of this test checks.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_hint).getVisibility());
        assertEquals("内容不符合规范，请修改后重新提交", text(refused, R.id.tv_hint));
        View inReview = row(list, 1);
        assertEquals(R.mipmap.review, imageRes(inReview, R.id.img_type));
        assertEquals(R.mipmap.uploaded, imageRes(row(list, 2), R.id.img_type));

        // Deleting the in-review story, 13, takes the list from five rows to four and the backend
        // from fourteen stories to thirteen, so row 1 then holds the next older story, whose title
        // is checked below.
        inReview.findViewById(R.id.tv_delete).performClick();
        confirmLatestDialog();
        waitUntil("the row to go", () -> list.getAdapter().getItemCount() == 4);
        assertNull(backend.story(13));
        assertEquals(13, backend.stories().size());
        assertEquals("龙井村采茶记", text(row(list, 1), R.id.tv_title));

        // The refused story's row is reused for a published one, which shows no refusal.
        refused.findViewById(R.id.tv_delete).performClick();
        confirmLatestDialog();
        waitUntil("the row to go", () -> list.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, row(list, i).findViewById(R.id.tv_hint).getVisibility());
        }
    }

    @Test
    public void myTripsListAndDeleteOne() {
        loginAs(2);
        MyStrokeActivity screen = start(MyStrokeActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler);
        // User 2 has two trips: a coming one first, whose delete icon is gone, and an ended one,
        // which shows it.
        waitForRows(list, 2);
        View coming = row(list, 0);
        View ended = row(list, 1);
        assertEquals("西湖草坪音乐会", text(coming, R.id.tv_title));
        assertEquals(View.GONE, coming.findViewById(R.id.img_delete).getVisibility());
        assertEquals("2021 中秋灯会", text(ended, R.id.tv_title));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.img_delete).getVisibility());

        // Deleting the ended trip (activity 12) must leave the coming one (activity 2) in the
        // backend; the two anyMatch checks tell a removal from the backend apart from one made
        // only in the adapter.
        ended.findViewById(R.id.tv_delete).performClick();
        confirmLatestDialog();
        waitUntil("the row to go", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("西湖草坪音乐会", text(row(list, 0), R.id.tv_title));
        assertTrue(backend.trips().stream().anyMatch(t -> tripOf(t, 2, 2)));
        assertFalse(backend.trips().stream().anyMatch(t -> tripOf(t, 2, 12)));
    }

    @Test
    public void myCommentsOpenTheirStoryOrTopic() {
        loginAs(2);
        MyCommentActivity screen = start(MyCommentActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitForRows(list, 4);
        assertEquals(4, list.getAdapter().getItemCount());

        // Newest first: a comment on story 1, then one on activity 2.
        View onStory = row(list, 0);
        assertEquals("河坊街的百年老字号", text(onStory, R.id.tv_title));
        assertEquals("林小雨", text(onStory, R.id.tv_user_nickname));
        onStory.performClick();
        // getNextStartedActivity returns the intent the row's click started, and the id travels as
        // an int extra named id; getIntExtra gives 0 when that extra is missing.
        Intent story = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(1, story.getIntExtra("id", 0));

        View onTopic = row(list, 1);
        assertEquals("西湖草坪音乐会", text(onTopic, R.id.tv_title));
        onTopic.performClick();
        Intent topic = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(2, topic.getIntExtra("id", 0));
    }

    @Test
    public void myListsRecoverFromFailedLoads() {
        String token = loginAs(3);
        // checkFailedLoads reads the total through served, which adds no session, so each query
        // carries the token from loginAs: user 3's for the stories, and user 2's for both the
        // trips and the comments.
        checkFailedLoads("api/story/index?type=6&token=" + token, R.id.recycler,
                () -> start(MyStoryActivity.class).getWindow().getDecorView());
        token = loginAs(2);
        checkFailedLoads("api/activity/userActivityIndex?token=" + token, R.id.recycler,
                () -> start(MyStrokeActivity.class).getWindow().getDecorView());
        checkFailedLoads("api/user_comment/index?model_id=1&type=2&token=" + token, R.id.recycler,
                () -> start(MyCommentActivity.class).getWindow().getDecorView());
    }

    @Test
    public void timesShowInTheDeviceZone() {
        // The default zone is process-wide, so it is saved here and put back in finally; without
        // that, later tests would format times in New York's zone.
        TimeZone before = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            assertEquals("2025-01-14 10:00", TimeUtil.timestamp2Date("1736820000"));
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // The same epoch second reads 13 hours apart in the two zones, so timestamp2Date must
            // format in the default zone rather than a fixed one.
            assertEquals("2025-01-13 21:00", TimeUtil.timestamp2Date("1736820000"));
            // Both the text null and a null reference give an empty string instead of a date.
            assertEquals("", TimeUtil.timestamp2Date("null"));
            assertEquals("", TimeUtil.timestamp2Date(null));
        } finally {
            TimeZone.setDefault(before);
        }
    }
}

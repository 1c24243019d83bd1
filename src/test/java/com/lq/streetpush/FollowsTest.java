/*
 * Checks the follow list (type 1), the fan list (type 2) and the favourite-stories list against
 * the fake backend's follow and favourite rows. Unfollowing is confirmed in a dialog first. Each
 * removal is checked by the row leaving the list and by the matching backend row going, while
 * other users' rows stay. The last test rebinds a favourite row to a different item to check that
 * a badge's visibility is reset. It then taps both un-collect buttons back to back and expects
 * both removals to land.
 */
package com.lq.streetpush;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.ui.activity.mine.FollowActivity;
import com.lq.streetpush.ui.activity.mine.MyCollectionActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The users I follow, my fans, and my favourite stories. */
public class FollowsTest extends AppTestCase {

    private static boolean has(List<Map<String, Object>> rows, String key, int from, String otherKey, int to) {
        // Matches rows where key equals from and otherKey equals to; because Integer.equals is
        // used, the backend values must be Integers to match.
        return rows.stream().anyMatch(r -> r.get(key).equals(from) && r.get(otherKey).equals(to));
    }

    private RecyclerView followList(int type, int rows) {
        FollowActivity screen = start(FollowActivity.class, new Intent(app, FollowActivity.class).putExtra("type", type));
        RecyclerView list = screen.findViewById(R.id.recycler);
        // The count is asserted after the wait as well, so extra rows also fail the test.
        waitForRows(list, rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void followsAndFansUnfollowOne() {
        loginAs(2);
        RecyclerView fans = followList(2, 1);
        assertEquals("陈默", text(row(fans, 0), R.id.tv_nickname));
        // A fan row hides the unfollow button.
        assertEquals(View.GONE, row(fans, 0).findViewById(R.id.tv_un_collect).getVisibility());

        // Newest first: 陈默 (3), 街推官方 (1).
        RecyclerView follows = followList(1, 2);
        assertEquals("陈默", text(row(follows, 0), R.id.tv_nickname));
        assertEquals("街推官方", text(row(follows, 1), R.id.tv_nickname));
        row(follows, 0).findViewById(R.id.tv_un_collect).performClick();
        confirmLatestDialog();
        waitUntil("the row to go", () -> follows.getAdapter().getItemCount() == 1);
        assertEquals("街推官方", text(row(follows, 0), R.id.tv_nickname));
        List<Map<String, Object>> left = backend.follows();
        // Only user 2's follow of user 3 is gone; user 3's follow of user 2 stays, so following
        // back is a separate row.
        assertEquals(2, left.size());
        assertFalse(has(left, "user_id", 2, "follow_user_id", 3));
        assertTrue(has(left, "user_id", 2, "follow_user_id", 1));
        assertTrue(has(left, "user_id", 3, "follow_user_id", 2));
    }

    @Test
    public void favouritesListAndRemoveOne() {
        loginAs(2);
        MyCollectionActivity screen = start(MyCollectionActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitForRows(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("用胶片拍杭州", text(row(list, 0), R.id.tv_title));
        assertEquals("河坊街的百年老字号", text(row(list, 1), R.id.tv_title));

        row(list, 0).findViewById(R.id.tv_un_collect).performClick();
        waitUntil("the row to go", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("河坊街的百年老字号", text(row(list, 0), R.id.tv_title));
        List<Map<String, Object>> left = backend.favorites();
        assertEquals(2, left.size());
        // User 2's favourite of story 8 is gone, and the favourite of story 1 stays.
        assertFalse(has(left, "user_id", 2, "story_id", 8));
        assertTrue(has(left, "user_id", 2, "story_id", 1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void favouriteRowsRebindAndTakeTwoQuickUnCollects() {
        loginAs(2);
        MyCollectionActivity screen = start(MyCollectionActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitForRows(list, 2);
        // Row 1 is the official account's story, without the type badge; a row showing it is
        // reused for 陈默's story, which has the badge.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.img_type).getVisibility());
        adapter.bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.img_type).getVisibility());
        View first = row(list, 0);
        // The author's avatar is awaited so the first row is fully bound before its button is
        // tapped.
        waitUntil("the author's avatar", () -> ((ImageView) first.findViewById(R.id.img_user)).getDrawable() != null);

        // Both rows are taken off before the first answer comes.
        first.findViewById(R.id.tv_un_collect).performClick();
        row(list, 1).findViewById(R.id.tv_un_collect).performClick();
        // Both taps must take effect: the list empties and neither of user 2's favourites remains.
        waitUntil("both rows to go", () -> list.getAdapter().getItemCount() == 0);
        assertFalse(has(backend.favorites(), "user_id", 2, "story_id", 1));
        assertFalse(has(backend.favorites(), "user_id", 2, "story_id", 8));
    }
}

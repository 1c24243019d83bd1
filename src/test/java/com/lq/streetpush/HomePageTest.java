/*
 * Opens user 3's home page as user 2 and checks the profile, the counters and the story list. It
 * then toggles follow twice and checks the icon, the backend follow row and the fan count on a
 * newly opened page.
 */
package com.lq.streetpush;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.ui.activity.mine.HomePageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Another user's homepage, with the user's stories, and following or unfollowing the user. */
public class HomePageTest extends AppTestCase {

    private HomePageActivity openHomepage(int userId) {
        HomePageActivity page = start(HomePageActivity.class, new Intent(app, HomePageActivity.class).putExtra("user_id", userId));
        // The wait is for 陈默's nickname, so this helper only works for user 3's page.
        waitUntil("the profile", () -> text(page, R.id.tv_title).equals("陈默"));
        return page;
    }

    private boolean follows(int from, int to) {
        return backend.follows().stream().anyMatch(f -> f.get("user_id").equals(from) && f.get("follow_user_id").equals(to));
    }

    @Test
    public void showsTheUserAndFollowsOrUnfollows() {
        loginAs(2);
        HomePageActivity page = openHomepage(3);
        assertEquals("用镜头记录街头", text(page, R.id.tv_introduce));
        assertEquals("3", text(page, R.id.tv_story));
        assertEquals("1", text(page, R.id.tv_follow));
        assertEquals("1", text(page, R.id.tv_fans));
        // Starts as followed, so the first tap below unfollows.
        assertEquals(R.mipmap.followed_page, imageRes(page.getWindow().getDecorView(), R.id.img_follow));
        RecyclerView stories = page.findViewById(R.id.recycler);
        waitForRows(stories, 3);
        assertEquals("龙井村采茶记", text(row(stories, 0), R.id.tv_title));

        click(page, R.id.img_follow);
        waitUntil("unfollowed", () -> imageRes(page.getWindow().getDecorView(), R.id.img_follow) == R.mipmap.unfollow);
        assertFalse(follows(2, 3));
        // A new page is opened so the fan count comes from a fresh load, not from the page already
        // on screen.
        assertEquals("0", text(openHomepage(3), R.id.tv_fans));

        click(page, R.id.img_follow);
        waitUntil("followed", () -> imageRes(page.getWindow().getDecorView(), R.id.img_follow) == R.mipmap.followed_page);
        assertTrue(follows(2, 3));
        assertEquals("1", text(openHomepage(3), R.id.tv_fans));
    }
}

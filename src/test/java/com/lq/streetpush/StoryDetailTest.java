/*
 * Exercises the story detail screen against backend data: header, counts, content blocks and tags,
 * then like, favourite, follow, comments, author page and share, each checked both on screen and
 * in the backend's records. open starts the screen for a story id and waits for the detail to
 * show; liked looks up a like record by user, model and item id. The second test shows that taps
 * are refused when logged out, when only marked as logged in with no token, and when following
 * oneself, and that the backend's records stay unchanged.
 */
package com.lq.streetpush;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.activity.DiscussActivity;
import com.lq.streetpush.ui.activity.SearchActivity;
import com.lq.streetpush.ui.activity.StoryDetailActivity;
import com.lq.streetpush.ui.activity.mine.HomePageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A story's detail screen and what a reader does there. */
public class StoryDetailTest extends AppTestCase {

    private StoryDetailActivity open(int storyId) {
        StoryDetailActivity screen = start(StoryDetailActivity.class,
                new Intent(app, StoryDetailActivity.class).putExtra("id", storyId));
        // The view with id view turning visible is what marks a loaded detail here.
        waitUntil("the story", () -> screen.findViewById(R.id.view).getVisibility() == View.VISIBLE);
        return screen;
    }

    private boolean liked(int userId, int modelId, int id) {
        // equals on boxed Integers means a record must hold Integer values; a Long or String in
        // the map would never match.
        return backend.hits().stream().anyMatch(h -> h.get("user_id").equals(userId)
                && h.get("model_id").equals(modelId) && h.get("hits_id").equals(id));
    }

    @Test
    public void showsStoryAndLikesFavouritesFollowsSharesAndOpensCommentsAndAuthor() {
        loginAs(4);
        StoryDetailActivity screen = open(1);
        View page = screen.getWindow().getDecorView();
        assertEquals("河坊街的百年老字号", text(screen, R.id.tv_title));
        assertEquals("街推官方", text(screen, R.id.tv_user_nickname));
        assertEquals("1", text(screen, R.id.discuss_count));
        assertEquals("2", text(screen, R.id.praise_count));
        assertEquals("1", text(screen, R.id.collection_count));
        // The content is stored as a JSON string of blocks; the list needs one row per block, the
        // first a text block, the second holding an image.
        JsonArray blocks = JsonParser.parseString((String) backend.story(1).get("content")).getAsJsonArray();
        RecyclerView content = screen.findViewById(R.id.recycler_content);
        assertEquals(blocks.size(), content.getAdapter().getItemCount());
        assertEquals(blocks.get(0).getAsJsonObject().get("data").getAsString(), text(row(content, 0), R.id.tv_content));
        assertNotNull(row(content, 1).findViewById(R.id.img));
        ViewGroup flow = screen.findViewById(R.id.flow);
        assertEquals("非遗", ((TextView) flow.getChildAt(0)).getText().toString());
        assertEquals("老街", ((TextView) flow.getChildAt(1)).getText().toString());
        // A tag opens the story search (type 2) with that tag chosen.
        flow.getChildAt(1).performClick();
        Intent tagSearch = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), tagSearch.getComponent().getClassName());
        // The tag id travels as a String extra while the type is an int, so reading either the
        // other way would return the default.
        assertEquals("8", tagSearch.getStringExtra("id"));
        assertEquals(2, tagSearch.getIntExtra("type", 0));

        // A like counts for the story (model 2); a second tap takes it back.
        click(screen, R.id.ll_praise);
        // The count goes from 2 to 3 here and back to 2 after the second tap.
        waitUntil("the like", () -> text(screen, R.id.praise_count).equals("3"));
        assertTrue(liked(4, 2, 1));
        assertEquals(R.mipmap.praise_selected, imageRes(page, R.id.img_praise));
        click(screen, R.id.ll_praise);
        waitUntil("the unlike", () -> text(screen, R.id.praise_count).equals("2"));
        // After the unlike, no like record from user 4 remains at all.
        assertFalse(backend.hits().stream().anyMatch(h -> h.get("user_id").equals(4)));

        click(screen, R.id.ll_collection);
        waitUntil("the favourite", () -> text(screen, R.id.collection_count).equals("2"));
        assertTrue(backend.favorites().stream().anyMatch(f -> f.get("user_id").equals(4) && f.get("story_id").equals(1)));
        click(screen, R.id.img_follow);
        // Following has no counter; the icon resource is what changes.
        waitUntil("the follow", () -> imageRes(page, R.id.img_follow) == R.mipmap.followed);
        assertTrue(backend.follows().stream().anyMatch(f -> f.get("user_id").equals(4) && f.get("follow_user_id").equals(1)));

        // The comments screen gets type 2, the same model number the likes use for stories, and
        // the story id 1.
        click(screen, R.id.ll_discuss);
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiscussActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(2, comments.getIntExtra("type", 0));
        assertEquals(1, comments.getIntExtra("id", 0));
        click(screen, R.id.img_user);
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1, author.getIntExtra("user_id", 0));

        click(screen, R.id.img_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // Sharing passes through a dialog; the test looks for a UMShareAPI log entry naming the
        // WEIXIN platform and this story's share path.
        waitUntil("the share", () -> ShadowLog.getLogsForTag("UMShareAPI").stream()
                .anyMatch(log -> log.msg.contains("WEIXIN") && log.msg.contains("story-detail/index?id=1")));
    }

    @Test
    public void refusesWithoutLoginWithoutTokenAndOnMyOwnStory() {
        StoryDetailActivity screen = open(1);
        // Counts taken now prove below that no refused tap wrote anything.
        int hits = backend.hits().size();
        int favorites = backend.favorites().size();
        int follows = backend.follows().size();
        for (int id : new int[]{R.id.ll_praise, R.id.ll_collection, R.id.img_follow, R.id.ll_discuss, R.id.img_user}) {
            // Resetting before each tap makes the toast read come from this tap alone.
            ShadowToast.reset();
            click(screen, id);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        idle(300);
        // The comments and author taps open nothing while logged out.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Marked as logged in but holding no token: the backend refuses and the screen says why.
        SPUtil.isLogin(true);
        SPUtil.setUserId("4");
        ShadowToast.reset();
        // This refusal comes back from the backend, so the toast is awaited; the icon stays
        // unfollowed.
        click(screen, R.id.img_follow);
        waitForToast("请先登录");
        assertEquals(R.mipmap.follow, imageRes(screen.getWindow().getDecorView(), R.id.img_follow));

        // User 1 is the story's author (the author intent above carries user_id 1), so following
        // is refused on the screen.
        loginAs(1);
        StoryDetailActivity own = open(1);
        click(own, R.id.img_follow);
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        idle(300);
        // None of the refusals added a like, favourite or follow.
        assertEquals(hits, backend.hits().size());
        assertEquals(favorites, backend.favorites().size());
        assertEquals(follows, backend.follows().size());
    }
}

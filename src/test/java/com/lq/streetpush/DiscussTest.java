/*
 * Covers the comment screen, which is opened with a model type and an item id. It lists existing
 * comments newest first, and it posts a comment and a reply through the bottom popup. Each post is
 * checked both in the list and in the fake backend's comment rows. Failed loads go through the
 * shared recovery check. A third test confirms that a logged-out send and an empty send are both
 * refused, and that nothing is stored.
 */
package com.lq.streetpush;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.ui.activity.DiscussActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The comments on a story or an activity: list, comment, reply. */
public class DiscussTest extends ListTestCase {

    /** Opens the comments the way the detail screens do: "type" is the model, "id" the item. */
    private DiscussActivity open(int type, int id, int rows) {
        DiscussActivity screen = start(DiscussActivity.class,
                new Intent(app, DiscussActivity.class).putExtra("type", type).putExtra("id", id));
        // Nothing is asserted until the expected number of rows has loaded.
        waitForRows(screen.findViewById(R.id.recycler_discuss), rows);
        return screen;
    }

    /** Types into the comment popup and sends. */
    private void send(String text) {
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_content)).setText(text);
        popup.findViewById(R.id.img_send).performClick();
    }

    private boolean stored(String text, int reUserId) {
        // User 2, model 2 and item 8 are fixed here to match the main test. reUserId is 0 for a
        // plain comment and the replied-to user's id for a reply.
        return backend.comments().stream().anyMatch(c -> text.equals(c.get("text")) && c.get("user_id").equals(2)
                && c.get("model_id").equals(2) && c.get("data_id").equals(8) && c.get("re_user_id").equals(reUserId));
    }

    @Test
    public void listsCommentsThenCommentsAndReplies() {
        loginAs(2);
        DiscussActivity screen = open(2, 8, 2);
        RecyclerView list = screen.findViewById(R.id.recycler_discuss);
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertEquals("谢谢喜欢", text(newest, R.id.tv_content));
        assertEquals("陈默", text(newest, R.id.tv_user_nickname));
        assertEquals("回复@林小雨", text(newest, R.id.tv_reply));

        // Tapping the bottom bar opens the popup that send fills in.
        click(screen, R.id.rl_bottom);
        send("光影很有味道");
        waitUntil("the new comment", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("光影很有味道", text(row(list, 0), R.id.tv_content));
        assertTrue(stored("光影很有味道", 0));

        // Tapping 陈默's comment answers him.
        row(list, 1).performClick();
        assertEquals("回复@陈默", ((EditText) popup().findViewById(R.id.et_content)).getHint().toString());
        send("也谢谢你");
        waitUntil("the reply", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("也谢谢你", text(row(list, 0), R.id.tv_content));
        assertEquals("回复@陈默", text(row(list, 0), R.id.tv_reply));
        // The reply is stored with re_user_id 3, the user behind the tapped comment.
        assertTrue(stored("也谢谢你", 3));
    }

    @Test
    public void recoversFromFailedLoads() {
        // The path is the comment request for model 2, item 8, the same values the supplier puts
        // in the intent.
        checkFailedLoads("api/user_comment/index?model_id=2&type=1&data_id=8", R.id.recycler_discuss,
                () -> start(DiscussActivity.class, new Intent(app, DiscussActivity.class)
                        .putExtra("type", 2).putExtra("id", 8)).getWindow().getDecorView());
    }

    @Test
    public void refusesCommentsWithoutLoginOrText() {
        // Logged out, so the first send is refused with the login toast.
        DiscussActivity screen = open(1, 1, 2);
        int comments = backend.comments().size();
        click(screen, R.id.rl_bottom);
        send("想去");
        waitForToast("请先登录");

        loginAs(2);
        ShadowToast.reset();
        // An empty text is refused too; popup() is then called again to reach the popup once more.
        send("");
        waitForToast("评论内容不能为空");
        popup();
        // Neither refused send added a row, either in the backend or in the list.
        assertEquals(comments, backend.comments().size());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_discuss)).getAdapter().getItemCount());
    }
}

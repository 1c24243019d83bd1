package com.lq.streetpush;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.adapter.ReplyCommentAdapter;
import com.lq.streetpush.ui.activity.mine.TipActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** My messages, both tabs, and marking one read. */
public class MessagesTest extends ListTestCase {

    private Object isReview(int commentId) {
        for (Map<String, Object> c : backend.comments()) {
            if (c.get("id").equals(commentId)) {
                return c.get("is_review");
            }
        }
        return null;
    }

    /**
     * Taps an unread row and waits until its tip icon (image view tipId) shows it read, also in a
     * row bound afresh, as when it scrolls back into view.
     */
    @SuppressWarnings("unchecked")
    private void markRead(RecyclerView list, int position, int tipId) {
        View unread = row(list, position);
        assertEquals(R.drawable.tip_red_wine, imageRes(unread, tipId));
        unread.performClick();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        waitUntil("the row to show read", () -> {
            RecyclerView.ViewHolder fresh = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(fresh, position);
            return imageRes(fresh.itemView, tipId) == R.drawable.tip_white;
        });
    }

    @Test
    public void bothTabsListAndMarkRead() {
        loginAs(2);
        TipActivity screen = start(TipActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler);

        // Comments on my stories, newest first: comment 3 (already read), 2, 1.
        waitForRows(list, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(R.drawable.tip_white, imageRes(row(list, 0), R.id.img_tip));
        View comment2 = row(list, 1);
        assertEquals("您的故事 我在小河直街学剪纸 被评论了",
                text(comment2, R.id.tv_title));
        markRead(list, 1, R.id.img_tip);
        assertEquals(1, isReview(2));
        assertEquals(0, isReview(1));

        // Replies to my comments: comment 5 by 陈默 on story 8.
        click(screen, R.id.ll_comment_reply);
        waitUntil("the replies", () -> list.getAdapter() instanceof ReplyCommentAdapter);
        assertEquals(1, list.getAdapter().getItemCount());
        View reply = row(list, 0);
        Spanned title = (Spanned) ((TextView) reply.findViewById(R.id.tv_title)).getText();
        String story = "用胶片拍杭州";
        assertEquals("您在 " + story + "  故事中的评论被用户 陈默 回复了", title.toString());
        // The title and the words after it each keep a colour span of their own.
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        int titleEnd = 3 + story.length();
        assertEquals(3, title.getSpanStart(spans[0]));
        assertEquals(titleEnd, title.getSpanEnd(spans[0]));
        assertEquals(titleEnd, title.getSpanStart(spans[1]));
        assertEquals(titleEnd + 12, title.getSpanEnd(spans[1]));
        markRead(list, 0, R.id.img_user);
        assertEquals(1, isReview(5));
    }

    @Test
    public void recoversFromFailedLoads() {
        String token = loginAs(2);
        checkFailedLoads("api/user_comment/index?model_id=2&type=2&token=" + token, R.id.recycler,
                () -> start(TipActivity.class).getWindow().getDecorView());
    }
}

/*
 * Drives the like and favourite toggles on the first card of the cultural-story tab, the
 * recommended-activity tab and another user's home page, and checks both the card's counter and
 * icon and the rows the fake backend ends up holding. firstCard waits for the list to load before
 * it reads position 0. likeAndUnlike and favourite each tap twice, so the card and the backend end
 * where they started. The logged-out test taps the same controls without logging in and expects no
 * counter, backend row or started screen to change.
 */
package com.lq.streetpush;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.ui.activity.MainActivity;
import com.lq.streetpush.ui.activity.mine.HomePageActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Liking and favouriting from the story and activity cards of the lists. */
public class CardActionsTest extends ListTestCase {

    /**
     * Values matched against a hit row's model_id, so an activity like and a story like with the
     * same id stay apart.
     */
    private static final int ACTIVITY = 1;
    private static final int STORY = 2;

    /** The first card of the list in screen, once loaded and laid out. */
    private View firstCard(View screen) {
        // The adapter may be missing or empty until the list loads, so each check guards the next
        // one.
        waitUntil("a card", () -> {
            RecyclerView list = screen.findViewById(R.id.recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // The short idle lets layout create the first view holder, which
        // findViewHolderForAdapterPosition can only return once the list is laid out.
        idle(300);
        return ((RecyclerView) screen.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView;
    }

    private static int count(View card, int id) {
        // A counter label that is not a plain integer makes parseInt throw, which fails the test.
        return Integer.parseInt(text(card, id));
    }

    /** How many of the rows hold userId and, under each key, the value. */
    private static long held(List<Map<String, Object>> rows, int userId, Object... keyValues) {
        // keyValues alternates key and expected value, so the loop steps by two. Values are
        // compared with equals against the row's object, so an Integer 11 matches only an Integer.
        // For example, held(hits, 2, "model_id", 2, "hits_id", 11) counts user 2's likes of story
        // 11.
        return rows.stream().filter(row -> {
            for (int i = 0; i < keyValues.length; i += 2) {
                if (!keyValues[i + 1].equals(row.get(keyValues[i]))) {
                    return false;
                }
            }
            return Integer.valueOf(userId).equals(row.get("user_id"));
        }).count();
    }

    /** Taps like twice: the first tap counts the like once, the second takes it back. */
    private void likeAndUnlike(View card, int userId, int model, int id) {
        int before = count(card, R.id.praise_count);
        // A supplier, so each wait reads the backend again instead of using a snapshot taken
        // before the tap.
        Supplier<Long> likes = () -> held(backend.hits(), userId, "model_id", model, "hits_id", id);
        // The like must not exist yet, or the first tap would act as an unlike.
        assertEquals(0L, (long) likes.get());
        card.findViewById(R.id.ll_praise).performClick();
        // The counter and icon are checked straight after the click, before the backend write is
        // awaited, so the card must update them itself.
        assertEquals(before + 1, count(card, R.id.praise_count));
        assertEquals(R.mipmap.praise_selected, imageRes(card, R.id.img_praise));
        waitUntil("the like stored", () -> likes.get() == 1);
        card.findViewById(R.id.ll_praise).performClick();
        assertEquals(before, count(card, R.id.praise_count));
        assertEquals(R.mipmap.praise_unselected, imageRes(card, R.id.img_praise));
        waitUntil("the like taken back", () -> likes.get() == 0);
    }

    private void favourite(View card, int userId, int storyId) {
        int before = count(card, R.id.collection_count);
        card.findViewById(R.id.ll_collection).performClick();
        assertEquals(before + 1, count(card, R.id.collection_count));
        assertEquals(R.mipmap.collect_selected, imageRes(card, R.id.img_collection));
        waitUntil("the favourite stored", () -> held(backend.favorites(), userId, "story_id", storyId) == 1);
        // Only the count and the removed row are checked after the second tap, not the icon.
        card.findViewById(R.id.ll_collection).performClick();
        assertEquals(before, count(card, R.id.collection_count));
        waitUntil("the favourite removed", () -> held(backend.favorites(), userId, "story_id", storyId) == 0);
    }

    @Test
    public void likeAndFavouriteFromTheCards() {
        loginAs(2);
        MainActivity main = start(MainActivity.class);
        // Cultural stories, newest first: story 11 leads.
        View story = firstCard(tab(main, 3).getView());
        likeAndUnlike(story, 2, STORY, 11);
        favourite(story, 2, 11);
        // Recommended activities, newest first: activity 10 leads.
        likeAndUnlike(firstCard(tab(main, 1).getView()), 2, ACTIVITY, 10);

        // A user's home page lists their stories with the same card: user 3's newest is story 10.
        HomePageActivity home = start(HomePageActivity.class,
                new Intent(app, HomePageActivity.class).putExtra("user_id", 3));
        // The home page is an activity, so its whole decor view is searched for the list.
        View own = firstCard(home.getWindow().getDecorView());
        likeAndUnlike(own, 2, STORY, 10);
        favourite(own, 2, 10);
    }

    @Test
    public void loggedOutTapsDoNothing() {
        // No loginAs call, so every tap below runs logged out.
        MainActivity main = start(MainActivity.class);
        View story = firstCard(tab(main, 3).getView());
        int likes = count(story, R.id.praise_count);
        int favourites = count(story, R.id.collection_count);
        story.findViewById(R.id.ll_praise).performClick();
        story.findViewById(R.id.ll_collection).performClick();
        // The activity card's like is tapped as well.
        firstCard(tab(main, 1).getView()).findViewById(R.id.ll_praise).performClick();
        // A fixed wait gives any background request time to land before the backend is checked.
        idle(500);
        assertEquals(likes, count(story, R.id.praise_count));
        assertEquals(favourites, count(story, R.id.collection_count));
        // The backend must still hold the hit and favourite counts it held with nothing added.
        assertEquals(4, backend.hits().size());
        assertEquals(3, backend.favorites().size());
        // The taps must not open any other screen either.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

/*
 * Drives the search screen in its two modes, story search (type 2) and activity search (type 1),
 * through its own views, and checks each result list against what the test backend serves for the
 * same query. open starts the screen, reads the served tag titles and waits until every chip shows
 * them in order. chip, searchTitle and expect then let a test change the filters and wait for the
 * first page whose query carries the chosen tag ids and the encoded title. The three fields are
 * set afresh by each open call, so the other helpers only work after it.
 */
package com.lq.streetpush;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.lq.streetpush.ui.activity.SearchActivity;

import org.junit.Test;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Searching stories or activities by tags and title. */
public class SearchTest extends ListTestCase {

    /**
     * Set by open; tags holds the chip list and results the matching stories or activities.
     */
    private SearchActivity search;
    private RecyclerView tags;
    private RecyclerView results;

    /** Opens the search with the given type and waits for the tag chips the stand-in serves. */
    private void open(int type) {
        search = start(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("type", type));
        tags = search.findViewById(R.id.recycler_flow);
        results = search.findViewById(R.id.recycler);
        List<String> served = new ArrayList<>();
        // The expected chip order comes from the backend's own tag list, so the assertions below
        // follow its data rather than literals.
        for (JsonElement tag : served("api/tags/index").getAsJsonArray()) {
            served.add(tag.getAsJsonObject().get("title").getAsString());
        }
        // Every chip must be laid out before the loop, because chip() dereferences the view
        // holder, and that holder is null for a position that is not bound.
        waitForRows(tags, served.size());
        idle(300);
        for (int i = 0; i < served.size(); i++) {
            assertEquals(served.get(i), text(chip(i), R.id.tv));
        }
    }

    private View chip(int position) {
        return tags.findViewHolderForAdapterPosition(position).itemView;
    }

    private void searchTitle(String title) {
        EditText box = search.findViewById(R.id.et_title);
        box.setText(title);
        // Setting the text alone starts nothing; the search runs on the IME search action.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits for the results the stand-in gives for these filters (first page). */
    private void expect(String path, String tagIds, String title) {
        // The path already holds a '?', so the filters follow with '&'; for example
        // expect(stories, "2", title) waits for page 1 with tag_ids=2 and the UTF-8
        // percent-encoded title.
        waitForTitles(results, servedTitles(path + "&page=1&tag_ids=" + tagIds + "&title="
                + URLEncoder.encode(title, StandardCharsets.UTF_8)));
        idle(300);
    }

    @Test
    public void storiesByTagAndTitleThenClearAndToggleTags() {
        open(2);
        String stories = "api/story/index?type=5";
        expect(stories, "", "");

        // The query below expects tag id 2 for the chip at position 1.
        chip(1).performClick();
        idle(300);
        assertTrue(((Checkable) chip(1)).isChecked());
        expect(stories, "2", "");
        searchTitle("的");
        expect(stories, "2", "的");

        // Clearing unchecks the chip and drops the tag ids from the next query, while the typed
        // title stays in it.
        click(search, R.id.tv_clear);
        idle(300);
        assertFalse(((Checkable) chip(1)).isChecked());
        expect(stories, "", "的");

        View screen = search.getWindow().getDecorView();
        // Each tap flips the chip list between gone and visible and swaps the toggle icon with it.
        click(search, R.id.img_tag_show);
        assertEquals(View.GONE, tags.getVisibility());
        assertEquals(R.mipmap.search_hide, imageRes(screen, R.id.img_tag_show));
        click(search, R.id.img_tag_show);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(R.mipmap.search_show, imageRes(screen, R.id.img_tag_show));
    }

    @Test
    public void activitiesByTagAndTitle() {
        open(1);
        String activities = "api/activity/index?type=6";
        expect(activities, "", "");
        chip(6).performClick();
        expect(activities, "7", "");
        searchTitle("夜");
        expect(activities, "7", "夜");
    }

    @Test
    public void recoversFromFailedLoadsAndClearsBeforeTheTags() {
        checkFailedLoads("api/story/index?type=5&tag_ids=&title=", R.id.recycler, () -> {
            SearchActivity screen = start(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("type", 2));
            // No tags have come, so clearing them has nothing to reset.
            click(screen, R.id.tv_clear);
            return screen.getWindow().getDecorView();
        });
        // The activity mode gets the same failure checks with type 1 and its own endpoint.
        checkFailedLoads("api/activity/index?type=6&tag_ids=&title=", R.id.recycler, () -> start(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("type", 1)).getWindow().getDecorView());
    }
}

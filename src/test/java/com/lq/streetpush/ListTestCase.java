package com.lq.streetpush;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lq.streetpush.ui.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Helpers for the list screens: what the stand-in serves, what the rows show, paging by pulling. */
public abstract class ListTestCase extends AppTestCase {

    /** The "data" of the stand-in's answer to a path with its query, asked for without a session. */
    protected JsonElement served(String pathAndQuery) {
        try (Reader in = new InputStreamReader(new URL(backend.baseUrl() + pathAndQuery).openStream(),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The titles of one page of a list the stand-in serves (data.data[].title). */
    protected List<String> servedTitles(String pathAndQuery) {
        List<String> titles = new ArrayList<>();
        for (JsonElement row : served(pathAndQuery).getAsJsonObject().getAsJsonArray("data")) {
            titles.add(row.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /** The title each row shows, every row bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    protected static List<String> shown(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    protected void waitForTitles(RecyclerView list, List<String> expected) {
        try {
            waitUntil("rows " + expected, () -> list.getAdapter() != null
                    && list.getAdapter().getItemCount() == expected.size() && shown(list).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, shown(list));
        }
    }

    protected void waitForRest(SmartRefreshLayout smart) {
        waitUntil("the list to settle", () -> smart.getState() == RefreshState.None);
    }

    /** Pulls up for the next page as a user does; false when the list takes no more loads. */
    protected boolean loadMore(SmartRefreshLayout smart) {
        if (!smart.autoLoadMore()) {
            return false;
        }
        waitForRest(smart);
        return true;
    }

    /**
     * Checks a list screen against the stand-in's list at query (without page): the screen loads
     * page 1 by itself, each pull appends the next page, an empty page ends the list, and a refresh
     * starts over at page 1.
     */
    protected void checkPaging(View screen, String query) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        SmartRefreshLayout smart = screen.findViewById(R.id.smart);
        List<String> first = servedTitles(query + "&page=1");
        waitForTitles(list, first);
        waitForRest(smart);
        List<String> all = new ArrayList<>(first);
        List<String> next;
        int page = 2;
        do {
            next = servedTitles(query + "&page=" + page++);
            assertTrue("a pull loads page " + (page - 1), loadMore(smart));
            all.addAll(next);
            assertEquals(all, shown(list));
        } while (!next.isEmpty());
        assertFalse("no load after an empty page", smart.autoLoadMore());

        assertTrue(smart.autoRefresh());
        waitForRest(smart);
        assertEquals(first, shown(list));
        assertTrue("a refresh allows loading again", loadMore(smart));
        List<String> second = new ArrayList<>(first);
        second.addAll(servedTitles(query + "&page=2"));
        assertEquals(second, shown(list));
    }

    /**
     * Serves the list at query (with its session, if any) in two pages and opens its screen with
     * the network lost: the first refresh and a pull for more fail and the list rests; back online,
     * the next pull shows page 2, the page that failed.
     */
    protected void checkFailedLoads(String query, int listId, Supplier<View> open) {
        int total = served(query + "&page=1").getAsJsonObject().get("total").getAsInt();
        assertTrue("two pages need two rows", total >= 2);
        backend.pageSize((total + 1) / 2);
        goOffline();
        View screen = open.get();
        RecyclerView list = screen.findViewById(listId);
        SmartRefreshLayout smart = screen.findViewById(R.id.smart);
        waitForRest(smart);
        assertTrue("a pull for more", loadMore(smart));
        goOnline();
        assertTrue("a pull back online", loadMore(smart));
        assertEquals(total / 2, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
    }

    protected static final int[] TABS = {R.id.tv_tab_topic, R.id.tv_tab_recommend, R.id.tv_tab_story,
            R.id.tv_tab_cultural, R.id.tv_tab_personal};

    /** Taps a bottom tab of the home screen and returns the fragment then shown. */
    protected Fragment tab(MainActivity main, int index) {
        click(main, TABS[index]);
        idle(300);
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals("one fragment shown", null, shown);
                shown = fragment;
            }
        }
        return shown;
    }
}

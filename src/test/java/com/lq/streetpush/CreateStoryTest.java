/*
 * Exercises the story editor end to end. Commit is refused until a cover, a title and some content
 * exist. Images arrive through a simulated picker result that points at a real PNG file. A publish
 * lands in the fake backend as a story whose content is a JSON array of typed text and image
 * blocks. The story is then reopened from My stories, and saving a changed title must update that
 * row, not add one. A second test checks that a refused or failed cover upload closes the progress
 * dialog and leaves the screen unchanged.
 */
package com.lq.streetpush;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lq.streetpush.ui.activity.CreateStoryActivity;
import com.lq.streetpush.ui.activity.mine.MyStoryActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Writing a story (cover, text and image blocks, publish) and editing it from My stories. */
public class CreateStoryTest extends AppTestCase {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * The "type" extra "add" opens an empty editor; the edit path is reached later through My
     * stories' own intent.
     */
    private CreateStoryActivity newStory() {
        return start(CreateStoryActivity.class, new Intent(app, CreateStoryActivity.class).putExtra("type", "add"));
    }

    /** Chooses the album in the select dialog and answers the picker with a real PNG file. */
    private void pick(CreateStoryActivity screen, int requestCode) throws IOException {
        // Expects the select dialog to be showing already. performItemClick needs a real row view,
        // so item 1's view is built from the adapter.
        ListView names = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_items);
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        // The picker must have been started for a result with the caller's request code, which
        // tells a cover pick from an image-block pick.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(requestCode, picker.requestCode);
        // A real file is written so that the bytes uploaded later can be compared with PNG.
        File file = File.createTempFile("picked", ".png", app.getCacheDir());
        Files.write(file.toPath(), PNG);
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result is delivered as the picker would send it: RESULT_CODE_ITEMS with a list of
        // one item.
        shadowOf(screen).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    private void commitRefused(CreateStoryActivity screen, String why) {
        // Clearing earlier toasts makes the assertion read the toast raised by this commit, not a
        // stale one.
        ShadowToast.reset();
        click(screen, R.id.tv_commit);
        assertEquals(why, ShadowToast.getTextOfLatestToast());
    }

    /** Writes text into the block popup shown last and completes it. */
    private void completeText(String text) {
        // popup() returns the block popup shown last, so one must have been opened by an insert or
        // a row tap first.
        View popup = popup();
        ((EditText) popup.findViewById(R.id.edit_content)).setText(text);
        popup.findViewById(R.id.tv_complete).performClick();
        idle(100);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void publishesAStoryThenEditsItFromMyStories() throws IOException {
        loginAs(2);
        CreateStoryActivity screen = newStory();
        RecyclerView blocks = screen.findViewById(R.id.recycler);
        // Refusals come in order: cover, then title, then content, each checked once the one
        // before it is satisfied.
        commitRefused(screen, "请上传封面图");
        click(screen, R.id.ll_add_picture);
        pick(screen, CreateStoryActivity.REQUEST_CODE_COVER);
        // The cover becomes visible and the add button hides once the upload finishes; the
        // drawable is awaited separately because the image loads after that.
        waitUntil("the cover", () -> screen.findViewById(R.id.img_cover).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_add_picture).getVisibility());
        waitUntil("the cover's picture", () -> ((ImageView) screen.findViewById(R.id.img_cover)).getDrawable() != null);
        commitRefused(screen, "请填写标题");
        ((EditText) screen.findViewById(R.id.et_title)).setText("桥西的手艺人");
        commitRefused(screen, "请输入内容");

        click(screen, R.id.tv_insert_text);
        completeText("  第一段  ");
        // The spaces around the entered text are trimmed from the block.
        assertEquals("第一段", text(row(blocks, 0), R.id.tv_content));
        click(screen, R.id.tv_insert_img);
        pick(screen, CreateStoryActivity.REQUEST_CODE_SELECT);
        // The image block appears only after its upload, so the test waits for a second row.
        waitUntil("the image block", () -> blocks.getAdapter().getItemCount() == 2);
        assertNotNull(row(blocks, 1).findViewById(R.id.img));
        // Tapping a text row reopens the popup with its current text, and completing it edits that
        // block in place, so there are still two blocks.
        row(blocks, 0).performClick();
        assertEquals("第一段", ((EditText) popup().findViewById(R.id.edit_content)).getText().toString());
        completeText("第一段，改过");
        assertEquals("第一段，改过", text(row(blocks, 0), R.id.tv_content));

        // before is the index where the new story will appear in the backend's list.
        int before = backend.stories().size();
        click(screen, R.id.tv_commit);
        waitUntil("the publish", screen::isFinishing);
        Map<String, Object> story = backend.stories().get(before);
        assertEquals(2, story.get("user_id"));
        assertEquals("桥西的手艺人", story.get("title"));
        // The banner and the image block's data are backend file keys; each must return exactly
        // the picked PNG bytes.
        assertArrayEquals(PNG, backend.file((String) story.get("banner")));
        JsonArray content = JsonParser.parseString((String) story.get("content")).getAsJsonArray();
        assertEquals(2, content.size());
        JsonObject text = content.get(0).getAsJsonObject();
        assertEquals("text", text.get("type").getAsString());
        assertEquals("第一段，改过", text.get("data").getAsString());
        JsonObject image = content.get(1).getAsJsonObject();
        assertEquals("image", image.get("type").getAsString());
        assertArrayEquals(PNG, backend.file(image.get("data").getAsString()));

        // My stories lists it first; its edit action opens the editor filled in.
        MyStoryActivity mine = start(MyStoryActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler);
        waitForRows(list, 1);
        View newest = row(list, 0);
        assertEquals("桥西的手艺人", text(newest, R.id.tv_title));
        // The new story has no tags; its row reused for an older story shows that one's tags.
        RecyclerView.Adapter<RecyclerView.ViewHolder> stories = list.getAdapter();
        // A fresh holder is bound to row 0 and then rebound to row 1, to check that each bind sets
        // the tag flow's visibility instead of keeping the last one.
        RecyclerView.ViewHolder reused = stories.createViewHolder(list, stories.getItemViewType(0));
        stories.bindViewHolder(reused, 0);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.flow).getVisibility());
        stories.bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.flow).getVisibility());
        newest.findViewById(R.id.tv_edit).performClick();
        // The edit action's intent is taken from the shadow and started here, because Robolectric
        // records started activities but does not launch them.
        CreateStoryActivity editor = start(CreateStoryActivity.class, shadowOf(mine).getNextStartedActivity());
        EditText title = editor.findViewById(R.id.et_title);
        assertEquals("桥西的手艺人", title.getText().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_cover).getVisibility());
        RecyclerView editorBlocks = editor.findViewById(R.id.recycler);
        assertEquals(2, editorBlocks.getAdapter().getItemCount());
        assertEquals("第一段，改过", text(row(editorBlocks, 0), R.id.tv_content));
        title.setText("桥西的手艺人们");
        click(editor, R.id.tv_commit);
        waitUntil("the save", editor::isFinishing);
        // The story is looked up by the id from the publish. An unchanged banner and content, and
        // a count still at before + 1, show the edit updated the row in place.
        Map<String, Object> saved = backend.story((Integer) story.get("id"));
        assertEquals("桥西的手艺人们", saved.get("title"));
        assertEquals(story.get("banner"), saved.get("banner"));
        assertEquals(story.get("content"), saved.get("content"));
        assertEquals(before + 1, backend.stories().size());
    }

    @Test
    public void uploadRefusedOrLostEndsTheSpinner() throws IOException {
        // Not logged in for the first pick, so the upload is refused with the login toast.
        CreateStoryActivity screen = newStory();
        click(screen, R.id.ll_add_picture);
        pick(screen, CreateStoryActivity.REQUEST_CODE_COVER);
        waitForToast("请先登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        loginAs(2);
        // Logged in but offline, the second upload fails with the general request-failure string.
        goOffline();
        click(screen, R.id.ll_add_picture);
        pick(screen, CreateStoryActivity.REQUEST_CODE_COVER);
        waitForToast(app.getString(R.string.request_failure));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the failure, the cover stays hidden, the add button stays visible and the editor
        // stays open.
        assertEquals(View.GONE, screen.findViewById(R.id.img_cover).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_add_picture).getVisibility());
        assertFalse(screen.isFinishing());
    }
}

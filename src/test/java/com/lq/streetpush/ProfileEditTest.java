/*
 * Drives the profile editor and the interest-tag picker as a user would, then checks what the test
 * backend stored. Avatars are real 48 by 48 PNG files written to the app cache and handed to the
 * screen as an image-picker result, and the test waits until the backend holds an upload with the
 * same bytes. Sex, city and the save go through the screen's popup, the city picker's activity
 * result and the commit button; afterwards both backend.user(2) and a freshly started editor must
 * show the saved values. The tag test toggles chips and expects a given tag_ids string.
 */
package com.lq.streetpush;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.ui.activity.CityPickerActivity;
import com.lq.streetpush.ui.activity.mine.InterestTagActivity;
import com.lq.streetpush.ui.activity.mine.UserInfoActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile (avatar, sex, city, save) and the interest tags. */
public class ProfileEditTest extends AppTestCase {

    /** The n-th upload the stand-in stored today (or just before midnight), or null. */
    private byte[] uploaded(int n) {
        // Looks in today's folder and then yesterday's, both named as BASIC_ISO_DATE (yyyyMMdd),
        // so an upload made just before midnight is still found after the date changes.
        for (LocalDate day : new LocalDate[]{LocalDate.now(), LocalDate.now().minusDays(1)}) {
            byte[] bytes = backend.file("uploads/" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "/" + n + ".png");
            if (bytes != null) {
                return bytes;
            }
        }
        // Returning null keeps the caller's waitUntil polling until the file appears.
        return null;
    }

    /** Picks a new avatar from the album as a user does; the picker answers with a real PNG. */
    private byte[] pickAvatar(UserInfoActivity screen, int n, int rgb) throws IOException {
        // Clearing recorded dialogs makes getLatestDialog return the chooser this click opens.
        ShadowDialog.reset();
        click(screen, R.id.rl_head);
        idle(100);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_items);
        // Item 1 of the chooser is the choice that starts the image picker, as the next check on
        // the started activity confirms.
        choices.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is a shared singleton, so its select limit is checked on every pick, not only
        // the first.
        assertTrue("pick " + n + " may choose a picture", ImagePicker.getInstance().getSelectLimit() >= 1);

        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        // setRGB fills all 48 × 48 = 2304 pixels from the array with a scan width of 48, so each
        // avatar is one solid colour and two picks with different colours give different bytes.
        image.setRGB(0, 0, 48, 48, fill(48 * 48, rgb), 0, 48);
        File png = new File(app.getCacheDir(), "avatar" + n + ".png");
        ImageIO.write(image, "png", png);
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result carries the picker's own result code and items extra, and the screen then
        // uploads the file with no further taps.
        shadowOf(screen).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        waitUntil("upload " + n, () -> uploaded(n) != null);
        byte[] bytes = Files.readAllBytes(png.toPath());
        // The backend's copy must equal the written file byte for byte, so any re-encoding or
        // resizing before upload fails here.
        assertArrayEquals(bytes, uploaded(n));
        return bytes;
    }

    private static int[] fill(int size, int rgb) {
        int[] pixels = new int[size];
        Arrays.fill(pixels, rgb);
        return pixels;
    }

    @Test
    public void editsAvatarSexAndCityAndSaves() throws IOException {
        loginAs(2);
        UserInfoActivity screen = start(UserInfoActivity.class);
        // The nickname showing marks that user 2's profile has loaded; the sex check right after
        // relies on the same load.
        waitUntil("the profile", () -> "林小雨".equals(text(screen, R.id.tv_nickname)));
        assertEquals("女", text(screen, R.id.tv_sex));

        pickAvatar(screen, 1, 0xFF2E86C1);
        // Two picks in a row: the save must keep the second avatar's bytes, which shows that a
        // later pick replaces an earlier one.
        byte[] avatar = pickAvatar(screen, 2, 0xFFC0392B);

        // Sex through the popup: 男, applied by its commit button.
        click(screen, R.id.rl_sex);
        // The popup is read from the application shadow because it is a PopupWindow, not a dialog.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_nan).performClick();
        popup.getContentView().findViewById(R.id.tv_commit).performClick();
        assertFalse(popup.isShowing());
        assertEquals("男", text(screen, R.id.tv_sex));
        idle(100);

        // City from the city list, answering request code 1.
        click(screen, R.id.rl_city);
        ShadowActivity.IntentForResult forCity = shadowOf(screen).getNextStartedActivityForResult();
        // The screen asks for the city with request code 1; receiveResult is given that same
        // intent so the result reaches the screen under that code.
        assertEquals(1, forCity.requestCode);
        CityPickerActivity cities = Robolectric.buildActivity(CityPickerActivity.class, forCity.intent).setup().get();
        ListView list = cities.findViewById(R.id.lv_city);
        // Takes whichever city comes first in the list and later checks that exactly this string
        // was shown and saved.
        String city = (String) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        assertTrue(cities.isFinishing());
        // The picker's own result code and result intent are passed back unchanged, so the screen
        // reads the payload the picker built.
        shadowOf(screen).receiveResult(forCity.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals(city, text(screen, R.id.tv_city));
        idle(100);

        click(screen, R.id.tv_commit);
        waitUntil("the save", screen::isFinishing);
        Map<String, Object> user = backend.user(2);
        // After choosing 男 the backend holds gender 1; the job was not edited and must come
        // through the save unchanged.
        assertEquals(1, user.get("gender"));
        assertEquals(city, user.get("city"));
        assertEquals("设计师", user.get("job"));
        // The saved avatar path must name the file holding the second pick's bytes.
        assertArrayEquals(avatar, backend.file((String) user.get("avatar")));

        // A new editor has to load the saved values again, so they must come back from the server
        // and not only from the first screen's fields.
        UserInfoActivity again = start(UserInfoActivity.class);
        waitUntil("the saved profile", () -> city.equals(text(again, R.id.tv_city)));
        assertEquals("男", text(again, R.id.tv_sex));
    }

    /** The chip showing a tag's title. */
    private static View chip(RecyclerView chips, String title) {
        // Only children attached to the RecyclerView are searched, so a chip that is not laid out
        // is not found and the method throws.
        for (int i = 0; i < chips.getChildCount(); i++) {
            View child = chips.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.tv)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no chip " + title);
    }

    @Test
    public void choosesInterestTags() {
        loginAs(2);
        InterestTagActivity screen = start(InterestTagActivity.class);
        RecyclerView chips = screen.findViewById(R.id.recycler_flow);
        waitForRows(chips, 8);
        // User 2 starts with two tags chosen; the wait covers both the chips binding and the
        // selection arriving.
        waitUntil("the user's tags", () -> chip(chips, "美食").isSelected() && chip(chips, "老街").isSelected());
        assertFalse(chip(chips, "非遗").isSelected());

        chip(chips, "非遗").performClick();
        // Each tap is followed by an idle so its toggle settles before the next chip changes.
        idle(300);
        chip(chips, "老街").performClick();
        idle(300);
        assertTrue(chip(chips, "非遗").isSelected());
        assertFalse(chip(chips, "老街").isSelected());
        click(screen, R.id.tv_save);
        waitUntil("the save", screen::isFinishing);
        // Saved as one comma-separated string of ids with no spaces; the exact text also fixes
        // their order.
        assertEquals("1,2", backend.user(2).get("tag_ids"));
    }
}

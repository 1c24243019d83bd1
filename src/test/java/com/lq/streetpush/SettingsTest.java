/*
 * Covers the settings screen and the screens its rows lead to: cache size and clearing, feedback,
 * the contacts page, the two protocol pages and logout. open taps a row, checks that the started
 * intent names the expected class and then starts that class from the very same intent, so its
 * extras reach the screen as sent. Tests that need a user call loginAs first; the others run with
 * no session.
 */
package com.lq.streetpush;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.activity.ProtocolPrivateActivity;
import com.lq.streetpush.ui.activity.WebActivity;
import com.lq.streetpush.ui.activity.mine.AboutActivity;
import com.lq.streetpush.ui.activity.mine.FeedBackActivity;
import com.lq.streetpush.ui.activity.mine.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the screens it opens. */
public class SettingsTest extends AppTestCase {

    /** Taps a row of the settings screen and starts the screen it asks for. */
    private <T extends Activity> T open(Activity from, int rowId, Class<T> expected) {
        // getNextStartedActivity takes the oldest queued intent, so this reads the one the tap
        // produced only if nothing earlier was left unread.
        click(from, rowId);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    @Test
    public void cacheSizeShownAndCleared() throws IOException {
        // 1536 bytes is 1536 / 1024 = 1.5 KB, which the screen must show with two decimals as
        // "1.50KB".
        File folder = new File(app.getCacheDir(), "images");
        // mkdirs returns false when the folder already exists, so this also checks the cache
        // starts without it.
        assertTrue(folder.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.bin"))) {
            out.write(new byte[1536]);
        }
        SettingActivity screen = start(SettingActivity.class);
        assertEquals("1.50KB", text(screen, R.id.tv_clear_cache));

        click(screen, R.id.rl_clear_cache);
        assertEquals("0B", text(screen, R.id.tv_clear_cache));
        // Clearing empties the cache directory but leaves the directory itself.
        assertTrue(app.getCacheDir().isDirectory());
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void feedbackRefusesEmptyAndSendsText() {
        loginAs(2);
        FeedBackActivity screen = open(start(SettingActivity.class), R.id.rl_feedback, FeedBackActivity.class);
        // Empty content is refused on the screen with a toast at once, so no waiting is needed
        // here.
        click(screen, R.id.btn_commit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_content)).setText("希望多一些周末活动");
        click(screen, R.id.btn_commit);
        // Sending goes over the network, so the toast is awaited; afterwards the screen closes and
        // the backend holds exactly one feedback, tagged with the logged-in user id 2.
        waitForToast("感谢您的反馈");
        assertTrue(screen.isFinishing());
        List<Map<String, Object>> sent = backend.feedbacks();
        assertEquals(1, sent.size());
        assertEquals("希望多一些周末活动", sent.get(0).get("content"));
        assertEquals(2, sent.get(0).get("user_id"));
    }

    @Test
    public void aboutShowsTheContacts() {
        loginAs(2);
        AboutActivity screen = open(start(SettingActivity.class), R.id.rl_about_mine, AboutActivity.class);
        // The contacts come from the backend, so the phone field is awaited before the other
        // fields are read.
        waitUntil("the contacts", () -> text(screen, R.id.tv_phone).equals("0571-8888 6666"));
        assertEquals("浙江省杭州市上城区河坊街 18 号", text(screen, R.id.tv_address));
        assertEquals("hello@streetpush.example", text(screen, R.id.tv_email));
        assertEquals("streetpush_official", text(screen, R.id.tv_wechat));
    }

    @Test
    public void privacyAndAgreementOpenBackendPages() throws IOException {
        SettingActivity settings = start(SettingActivity.class);
        int[] rows = {R.id.rl_protocol_private, R.id.rl_protocol};
        String[] titles = {"隐私政策", "用户协议"};
        String[] urls = new String[2];
        // In each pass the row opens the protocol screen, which starts the web screen and finishes
        // itself; the web view must load a backend page that holds both titles.
        for (int i = 0; i < 2; i++) {
            ProtocolPrivateActivity protocol = open(settings, rows[i], ProtocolPrivateActivity.class);
            Intent page = shadowOf(protocol).getNextStartedActivity();
            assertTrue(protocol.isFinishing());
            WebActivity web = start(WebActivity.class, page);
            assertEquals(titles[i], text(web, R.id.tv_title));
            urls[i] = shadowOf((WebView) web.findViewById(R.id.wv_web_view)).getLastLoadedUrl();
            assertTrue(urls[i], urls[i].startsWith(backend.baseUrl()));
            // The page is fetched directly as well, to show the backend serves it and not only
            // that the web view was told to load it.
            HttpURLConnection get = (HttpURLConnection) new URL(urls[i]).openConnection();
            assertEquals(200, get.getResponseCode());
            String html = new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains(titles[0]) && html.contains(titles[1]));
        }
        // The two rows must lead to different pages.
        assertNotEquals(urls[0], urls[1]);
    }

    @Test
    public void logoutClearsTheSession() {
        loginAs(2);
        SettingActivity screen = start(SettingActivity.class);
        // Logout acts locally: the toast shows at once, the login flag is off, the cookie string
        // is empty and the screen is closing.
        click(screen, R.id.tv_logout);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtil.isLogin());
        assertEquals("", SPUtil.getCookieStr());
        assertTrue(screen.isFinishing());
    }
}

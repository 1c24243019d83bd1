/*
 * Checks the Personal tab inside MainActivity: which profile it shows logged out and then logged
 * in, where each entry leads with and without a session, and the share sheet. personalTab sets the
 * main controller field and open reads it, so every test calls personalTab before any open. open
 * runs the main looper and then takes the next intent the activity started. loginAs changes the
 * session partway through a test, and the same tab view is checked again after a pause and resume
 * or on later taps.
 */
package com.lq.streetpush;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.activity.LoginActivity;
import com.lq.streetpush.ui.activity.MainActivity;
import com.lq.streetpush.ui.activity.mine.BindAccountActivity;
import com.lq.streetpush.ui.activity.mine.FollowActivity;
import com.lq.streetpush.ui.activity.mine.InterestTagActivity;
import com.lq.streetpush.ui.activity.mine.MyCollectionActivity;
import com.lq.streetpush.ui.activity.mine.MyCommentActivity;
import com.lq.streetpush.ui.activity.mine.MyStoryActivity;
import com.lq.streetpush.ui.activity.mine.MyStrokeActivity;
import com.lq.streetpush.ui.activity.mine.SettingActivity;
import com.lq.streetpush.ui.activity.mine.TipActivity;
import com.lq.streetpush.ui.activity.mine.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Personal tab, PersonalFragment inside MainActivity: its profile, its entries and their login gate, and sharing. */
public class PersonalTest extends AppTestCase {

    /**
     * Kept so a test can pause and resume the same activity and read the intents it started; each
     * personalTab call replaces it.
     */
    private ActivityController<MainActivity> main;

    /** MainActivity with the Personal tab chosen, as a user taps it. */
    private View personalTab() {
        // setup drives the activity through create, start, resume and visible before the Personal
        // tab is tapped.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tv_tab_personal);
        idle(300);
        // Finds the fragment by the tag personal; if the tap did not add it under that tag,
        // findFragmentByTag returns null and getView throws.
        return main.get().getSupportFragmentManager().findFragmentByTag("personal").getView();
    }

    private static String shown(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** Taps an entry and returns the class name of the screen it opened. */
    private String open(View tab, int id) {
        tab.findViewById(id).performClick();
        // Idling the main looper lets a click handler that posts its startActivity run before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each open sees only what its own tap
        // started; a tap that starts nothing gives null.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsCachedProfileThenServerProfileAndLoginBlocks() {
        // The cached name and introduction are written before the activity exists, so the tab must
        // take them from SPUtil when it first binds.
        SPUtil.setUserName("缓存昵称");
        SPUtil.setIntroduce("缓存简介");
        View tab = personalTab();
        // Logged out: the cached profile stays (the server refuses a request without a session).
        idle(500);
        assertEquals("缓存昵称", shown(tab, R.id.tv_nickname));
        assertEquals("缓存简介", shown(tab, R.id.tv_introduce));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_logout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_user_info).getVisibility());

        // Coming back logged in: the user block and the server's profile, which is cached again.
        loginAs(3);
        // No new activity is built: the same tab view must switch to the logged-in block and load
        // the profile once the activity resumes with the session.
        main.pause().resume();
        waitUntil("the server profile", () -> "陈默".equals(shown(tab, R.id.tv_nickname)));
        assertEquals("用镜头记录街头", shown(tab, R.id.tv_introduce));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_logout).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_user_info).getVisibility());
        // The profile fetched from the server is written back into SPUtil, replacing the cached
        // name set at the start.
        assertEquals("陈默", SPUtil.getUserName());
        assertEquals("13800000003", SPUtil.getUserPhone());
        assertEquals("https://app.example/uploads/seed/avatar3.png", SPUtil.getHeadImage());
    }

    @Test
    public void entriesAskForLoginUntilLoggedIn() {
        // Each pair is an entry's view id and the screen it opens once logged in; the follow and
        // fans entries both open FollowActivity, and the logout block leads to LoginActivity
        // either way.
        Object[][] entries = {
                {R.id.img_tip, TipActivity.class}, {R.id.ll_follow, FollowActivity.class},
                {R.id.ll_collect, MyCollectionActivity.class}, {R.id.ll_fans, FollowActivity.class},
                {R.id.ll_comment, MyCommentActivity.class}, {R.id.rl_my_stroke, MyStrokeActivity.class},
                {R.id.rl_my_story, MyStoryActivity.class}, {R.id.rl_interest_tag, InterestTagActivity.class},
                {R.id.rl_bind_account, BindAccountActivity.class}, {R.id.ll_user_info, UserInfoActivity.class},
                {R.id.ll_logout, LoginActivity.class}};
        View tab = personalTab();
        for (Object[] entry : entries) {
            assertEquals("logged out, entry " + entry[1], LoginActivity.class.getName(), open(tab, (Integer) entry[0]));
        }
        // Sharing also sends a logged-out user to login, while settings opens without a session.
        assertEquals(LoginActivity.class.getName(), open(tab, R.id.rl_share_friend));
        assertEquals(SettingActivity.class.getName(), open(tab, R.id.rl_setting));

        // The tab is not rebuilt after logging in, so each entry must check the session at the
        // moment it is tapped.
        loginAs(2);
        for (Object[] entry : entries) {
            assertEquals(((Class<?>) entry[1]).getName(), open(tab, (Integer) entry[0]));
        }
        assertEquals(SettingActivity.class.getName(), open(tab, R.id.rl_setting));
    }

    @Test
    public void sharesTheAppFromTheTab() {
        loginAs(2);
        View tab = personalTab();
        // Clearing recorded dialogs makes getLatestDialog return the sheet this tap shows.
        ShadowDialog.reset();
        // The share entry shows a sheet instead of starting a screen, so open returns null.
        assertNull(open(tab, R.id.rl_share_friend));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_share_wechat).performClick();
        assertFalse(sheet.isShowing());
        // The share service stand-in records what reached it.
        waitUntil("the share", () -> ShadowLog.getLogsForTag("UMShareAPI").stream()
                .anyMatch(log -> log.msg.startsWith("shared to WEIXIN")));
        // Reads the first log under the share tag; the wait above ensures one exists, and it must
        // carry the download link and the app's title.
        String shared = ShadowLog.getLogsForTag("UMShareAPI").get(0).msg;
        assertTrue(shared, shared.contains("download-app") && shared.contains("title=街推"));
    }
}

/*
 * Drives the account-binding screens against the stub backend and its seeded users. Each test then
 * checks both the user the backend stored and the session kept in SPUtil. Every test but the
 * refusal case logs in first; that one starts logged out.
 */
package com.lq.streetpush;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.activity.ForgetPassWordActivity;
import com.lq.streetpush.ui.activity.LoginActivity;
import com.lq.streetpush.ui.activity.mine.BindAccountActivity;
import com.lq.streetpush.ui.activity.mine.BindPhoneActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account binding screen, its WeChat bind, login password and phone number. */
public class BindAccountTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** BindAccountActivity once the profile is shown. */
    private BindAccountActivity bindAccount() {
        BindAccountActivity screen = start(BindAccountActivity.class);
        // The password row stays empty until the profile answer arrives, so non-empty text marks
        // the screen as loaded.
        waitUntil("the profile", () -> !text(screen, R.id.tv_login_password).isEmpty());
        return screen;
    }

    /** Taps a row and starts the screen it opens. */
    private <T extends Activity> T follow(Activity from, int row, Class<T> expected) {
        click(from, row);
        // The next activity is not launched by itself; the recorded intent is checked against
        // expected and then started, so its extras reach the next screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    @Test
    public void bindsWechatToTheLoggedInUser() {
        // Seed user 3 starts with no third-party account and the number 13800000003, as the first
        // asserts check.
        String token = loginAs(3);
        BindAccountActivity screen = bindAccount();
        assertEquals("未关联", text(screen, R.id.tv_bind_name));
        assertEquals("13800000003", text(screen, R.id.tv_phone));
        click(screen, R.id.rl_wechat_bind);
        waitUntil("the bind", screen::isFinishing);
        // The bind is checked on the backend: exactly one third-party entry with the expected
        // name, while the stored user id and token stay unchanged.
        List<?> third = (List<?>) backend.user(3).get("third");
        assertEquals(1, third.size());
        assertEquals("体验用户", ((Map<?, ?>) third.get(0)).get("openname"));
        assertEquals("3", SPUtil.getUserId());
        assertEquals(token, SPUtil.getCookieStr());
        assertEquals("2", SPUtil.getLoginType());
    }

    @Test
    public void setsTheLoginPasswordWithAnSmsCode() {
        loginAs(2);
        BindAccountActivity screen = bindAccount();
        // User 2 starts without a login password, so the row shows the set text at first and the
        // change text afterwards.
        assertEquals("设置登录密码", text(screen, R.id.tv_login_password));
        ForgetPassWordActivity reset = follow(screen, R.id.rl_login_password, ForgetPassWordActivity.class);
        assertEquals("13800000002", text(reset, R.id.tv_phone));
        click(reset, R.id.tv_get_code);
        waitForToast("验证码已发送");
        // The code is read from the stub under the "resetpwd" purpose, the one this screen asks
        // for.
        type(reset, R.id.et_verification_code, backend.smsCode("13800000002", "resetpwd"));
        type(reset, R.id.et_password, "street2024");
        click(reset, R.id.btn_sure);
        waitUntil("the new password", reset::isFinishing);
        assertEquals("street2024", backend.user(2).get("password"));
        assertEquals("修改登录密码", text(bindAccount(), R.id.tv_login_password));
    }

    @Test
    public void changesThePhoneWithTwoSmsCodes() {
        loginAs(3);
        BindPhoneActivity phone = follow(bindAccount(), R.id.rl_phone, BindPhoneActivity.class);
        assertEquals("修改手机号", text(phone, R.id.tv_title));
        type(phone, R.id.et_phone, "13800000003");
        click(phone, R.id.tv_get_code);
        // The old number is verified first with a "check" code; only after that does the screen
        // show ll_change_phone and hide ll_update_phone.
        waitUntil("the code", () -> backend.smsCode("13800000003", "check") != null);
        type(phone, R.id.et_verification_code, backend.smsCode("13800000003", "check"));
        click(phone, R.id.btn_sure);
        waitUntil("the check", () -> phone.findViewById(R.id.ll_change_phone).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, phone.findViewById(R.id.ll_update_phone).getVisibility());

        type(phone, R.id.et_phone_new, "13900000009");
        click(phone, R.id.tv_get_code_new);
        waitUntil("the new code", () -> backend.smsCode("13900000009", "changemobile") != null);
        type(phone, R.id.et_verification_code_new, backend.smsCode("13900000009", "changemobile"));
        click(phone, R.id.btn_bind);
        // A successful change ends the session: the screen finishes, SPUtil reports logged out,
        // and LoginActivity is the next screen started.
        waitUntil("the change", phone::isFinishing);
        assertEquals("13900000009", backend.user(3).get("mobile"));
        assertFalse(SPUtil.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedProfileLeavesTheRowsQuietAndNoNumberIsBound() {
        BindAccountActivity screen = start(BindAccountActivity.class);
        waitForToast("请先登录");
        // While logged out, these taps start nothing, as the null next activity shows.
        click(screen, R.id.rl_wechat_bind);
        click(screen, R.id.rl_login_password);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        loginAs(4);
        BindPhoneActivity phone = follow(bindAccount(), R.id.rl_phone, BindPhoneActivity.class);
        // With user 4, the phone screen opens with the bind title instead of the change title
        // checked above.
        assertEquals("绑定手机号", text(phone, R.id.tv_title));
    }

    private static int secondsLeft(BindPhoneActivity phone) {
        // The countdown shows digits followed by S, so "57S" parses to 57.
        return Integer.parseInt(text(phone, R.id.tv_get_code).replace("S", ""));
    }

    @Test
    public void aSecondCodeKeepsOneCountdown() {
        loginAs(3);
        BindPhoneActivity phone = follow(bindAccount(), R.id.rl_phone, BindPhoneActivity.class);
        type(phone, R.id.et_phone, "13800000003");
        click(phone, R.id.tv_get_code);
        // A second tap right after the first; the test checks that the two still drive one
        // countdown.
        click(phone, R.id.tv_get_code);
        waitUntil("the countdown", () -> text(phone, R.id.tv_get_code).endsWith("S"));
        idle(500);
        int before = secondsLeft(phone);
        long end = System.currentTimeMillis() + 4000;
        waitUntil("four seconds", () -> System.currentTimeMillis() > end);
        // One timer takes a second off each second (4 or 5 here); two would take 8 or more.
        assertTrue("ticked " + (before - secondsLeft(phone)), before - secondsLeft(phone) <= 6);
    }
}

package com.lq.streetpush;

import android.app.Activity;
import android.widget.EditText;

import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.activity.LoginActivity;
import com.lq.streetpush.ui.activity.mine.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login by SMS code into the SPUtil session, and the stand-in's refusals the screens show. */
public class LoginTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the number, asks for a code and returns the code the stand-in texted. */
    private String sendCode(LoginActivity login, String mobile) {
        type(login, R.id.et_phone, mobile);
        click(login, R.id.tv_get_code);
        waitForToast("验证码已发送");
        return backend.smsCode(mobile, "mobilelogin");
    }

    @Test
    public void smsLoginKeepsTheSession() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_verification_code, sendCode(login, "13800000003"));
        click(login, R.id.btn_login);
        waitUntil("the login", login::isFinishing);
        assertTrue(SPUtil.isLogin());
        assertEquals("1", SPUtil.getLoginType());
        assertEquals("3", SPUtil.getUserId());
        assertEquals(backend.tokenOf(3), SPUtil.getCookieStr());
        assertEquals("陈默", SPUtil.getUserName());
        assertEquals("13800000003", SPUtil.getUserPhone());
    }

    @Test
    public void refusalsAreShown() {
        LoginActivity login = start(LoginActivity.class);
        // A short number is refused on the phone: the stand-in's own refusal never comes.
        type(login, R.id.et_phone, "1380000");
        click(login, R.id.tv_get_code);
        idle(500);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // A wrong code: the stand-in's reason, and no session.
        String code = sendCode(login, "13800000003");
        type(login, R.id.et_verification_code, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_login);
        waitForToast("验证码不正确");
        assertFalse(login.isFinishing());
        assertFalse(SPUtil.isLogin());
        assertEquals("", SPUtil.getCookieStr());

        // A screen that needs a session shows the stand-in's refusal.
        start(UserInfoActivity.class);
        waitForToast("请先登录");
    }
}

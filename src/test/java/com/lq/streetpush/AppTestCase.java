package com.lq.streetpush;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lq.streetpush.helper.AppConfig;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the backend stand-in, started fresh for every
 * test on a free local port, with the app's backend setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubBackend backend;
    protected Application app;

    @Before
    public void startBackend() {
        backend = StubBackend.start();
        System.setProperty(AppConfig.BACKEND_PROPERTY, backend.baseUrl());
        app = RuntimeEnvironment.getApplication();
        SPUtil.init(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(AppConfig.BACKEND_PROPERTY);
    }

    /** Sends the app's requests to a local port nothing listens on, as if the network were lost. */
    protected void goOffline() {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(AppConfig.BACKEND_PROPERTY, "http://localhost:" + closed.getLocalPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void goOnline() {
        System.setProperty(AppConfig.BACKEND_PROPERTY, backend.baseUrl());
    }

    /** Keeps a session for a seed user the way a login screen stores it. */
    protected String loginAs(int userId) {
        String token = backend.login(userId);
        SPUtil.saveCookieStr(token);
        SPUtil.setUserId(String.valueOf(userId));
        SPUtil.isLogin(true);
        return token;
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(app, activity));
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle(300);
        return started;
    }

    /** Lets the main looper run, with the clock moving, for about the given time. */
    protected void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause(5);
        }
    }

    /** Runs the main looper until the condition holds: the answers come from the network threads. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause(10);
        }
        idle(100);
    }

    protected void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void waitForRows(RecyclerView list, int rows) {
        waitUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // ButterKnife's click listeners turn all clicks off until a posted task turns them on
        // again; run it now so that the next click (in this test or a later one) is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row shown at an adapter position, after a layout pass like the one a shown list gets. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The resource an ImageView inside a screen or row was last given, 0 if none. */
    protected static int imageRes(View parent, int id) {
        Drawable drawable = ((ImageView) parent.findViewById(id)).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The content of the popup window shown last; fails if none is showing. */
    protected View popup() {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            fail("no popup is showing");
        }
        return window.getContentView();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the confirm button of the dialog shown last. */
    protected static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

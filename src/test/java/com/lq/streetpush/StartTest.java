/*
 * Walks the app's start-up: the splash plays its animations, asks for permissions and, on a first
 * start, shows the protocol dialog. splashUntilPermissionsGranted builds the splash through a
 * stored controller, so that a test can later replay lifecycle steps on the same instance.
 * nextScreen drains the started intents to find the app's own next screen. Accepting opens the
 * main screen and a later start shows no dialog; declining finishes the splash with nothing
 * opened.
 */
package com.lq.streetpush;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.activity.MainActivity;
import com.lq.streetpush.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, its permission request, and the protocol dialog of a first start. */
public class StartTest extends AppTestCase {

    /**
     * Kept so declineClosesTheApp can pause, stop and restart this very splash.
     */
    private ActivityController<SplashActivity> splashController;

    /** Lets the splash animations end and grants what the app then asks for, as a user does. */
    private SplashActivity splashUntilPermissionsGranted() {
        splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = splashController.get();
        // 2800 ms of idling lets the animations end before the permission request is looked for.
        idle(2800);
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull("the splash asks for permissions", request);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_COARSE_LOCATION));
        shadow.grantPermissions(request.requestedPermissions);
        // Robolectric does not call back after a grant, so the test calls the result method
        // itself; a new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED for
        // every permission.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        idle(300);
        return splash;
    }

    /** The next screen the app opened itself, leaving out the system's permission screen. */
    private static String nextScreen(SplashActivity splash) {
        Intent next;
        // Intents with no component or another package, such as the system permission screen, are
        // skipped; null means the app opened no screen of its own.
        while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(splash.getPackageName())) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsProtocolAndAcceptOpensMain() {
        SplashActivity splash = splashUntilPermissionsGranted();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        // isFirst reads true after acceptance; the decline test expects it to stay false.
        assertTrue(SPUtil.isFirst());

        // The next start goes straight on, with no dialog.
        ShadowDialog.reset();
        SplashActivity again = start(SplashActivity.class);
        // No permission step is driven here, so the splash must move on by itself after idling.
        idle(2500);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity splash = splashUntilPermissionsGranted();
        // The user leaves the app and comes back before answering: the dialog is not doubled.
        splashController.pause().stop().restart().start().resume();
        idle(300);
        // Exactly one dialog across the whole lifecycle replay.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextScreen(splash));
        assertFalse(SPUtil.isFirst());
    }
}

package com.lq.streetpush.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;


import com.lq.streetpush.helper.AppConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the device for the app. Starts the backend stand-in on a free local port,
 * points the app at it, and starts the manifest's launcher activity under Robolectric with native
 * graphics, as Android would. It lets the splash run its animations and permission request,
 * grants the permissions as a user does, and saves a PNG of each screen it reaches under target/.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    static final File OUT = new File("target");

    public static void main(String[] args) {
        StubBackend backend = StubBackend.start();
        System.setProperty(AppConfig.BACKEND_PROPERTY, backend.baseUrl());
        System.out.println("Backend stand-in at " + backend.baseUrl());
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(Duration.ofMillis(500));
        save(activity, null, "start-1-splash.png");

        // The splash animations end, then the app asks for its permissions.
        idle(Duration.ofSeconds(3));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            shadow.grantPermissions(request.requestedPermissions);
            // The new array holds only zeros, which is PackageManager.PERMISSION_GRANTED, so every
            // requested permission is reported as granted. On a device the system calls
            // onRequestPermissionsResult itself once the user answers the dialog; here the
            // activity is called directly with that answer.
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        idle(Duration.ofSeconds(1));

        Dialog dialog = ShadowDialog.getLatestDialog();
        Intent next = shadow.getNextStartedActivity();
        if (dialog != null && dialog.isShowing()) {
            save(activity, dialog, "start-2-protocol.png");
        } else if (next != null) {
            System.out.println("The app opened " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> main =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(main, next).setup().get();
            idle(Duration.ofSeconds(2));
            save(opened, null, "start-2-main.png");
        }
    }

    private static void idle(Duration duration) {
        for (long waited = 0; waited < duration.toMillis(); waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Draws the activity's window, and the dialog's window centred over it, into a PNG. */
    private static void save(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 360 by 640 pixel screen, whatever the device configuration says, where a device
        // would lay the window out at its own display size.
        int width = 360, height = 640;
        layout(root, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            layout(dialogRoot, width * 9 / 10, View.MeasureSpec.UNSPECIFIED);
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        OUT.mkdirs();
        File file = new File(OUT, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    private static void layout(View view, int width, int height) {
        int heightSpec = height == View.MeasureSpec.UNSPECIFIED
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}

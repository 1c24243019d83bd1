// Stand-in for the RichText library (com.zzhoujay.richtext), which no registry serves: shows
// an HTML text, pictures included, in a TextView.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.lq.streetpush.helper.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Renders HTML with {@link HtmlCompat#fromHtml}:
 * <pre>
 * RichText.initCacheDir(context);
 * RichText.fromHtml(html).into(textView);
 * </pre>
 * Each &lt;img&gt; first takes no room; its picture is fetched in the background (relative
 * addresses are resolved against the backend, and every address goes through
 * {@link AppConfig#toBackend}), kept in the cache directory, and then shown at its own size, or
 * scaled down to the text's width when it is wider.
 */
public final class RichText {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Where fetched pictures are kept; null until initCacheDir, and then nothing is kept. */
    private static File sCacheDir;

    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    /**
     * Keeps fetched pictures in the "richText" folder of the app's cache directory, so a
     * picture is downloaded once.
     */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (dir.isDirectory() || dir.mkdirs()) {
            sCacheDir = dir;
        }
    }

    /** Prepares this HTML (null shows as empty). */
    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /** Shows the HTML in this view and starts fetching its pictures. */
    public void into(final TextView textView) {
        textView.setText(HtmlCompat.fromHtml(mHtml == null ? "" : mHtml, HtmlCompat.FROM_HTML_MODE_LEGACY,
                source -> {
                    RemoteDrawable drawable = new RemoteDrawable();
                    fetch(textView, drawable, source);
                    return drawable;
                }, null));
    }

    private static void fetch(final TextView textView, final RemoteDrawable drawable, String source) {
        HttpUrl base = HttpUrl.parse(AppConfig.getBackendUrl());
        HttpUrl resolved = base == null || source == null ? null : base.resolve(source.trim());
        if (resolved == null) {
            return;
        }
        final String url = AppConfig.toBackend(resolved.toString());
        LOADER.execute(() -> {
            final Bitmap bitmap = loadBitmap(url);
            if (bitmap != null) {
                textView.post(() -> show(textView, drawable, bitmap));
            }
        });
    }

    /** From the cache directory if it is there, otherwise downloaded (and kept). */
    private static Bitmap loadBitmap(String url) {
        File file = sCacheDir == null ? null : new File(sCacheDir, md5(url));
        try {
            byte[] bytes;
            if (file != null && file.isFile()) {
                try (BufferedSource in = Okio.buffer(Okio.source(file))) {
                    bytes = in.readByteArray();
                }
            } else {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        return null;
                    }
                    bytes = body.bytes();
                }
                if (file != null) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                }
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    /** Gives the placeholder its picture, if the view still shows the text it belongs to. */
    private static void show(TextView textView, RemoteDrawable drawable, Bitmap bitmap) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return;
        }
        boolean shown = false;
        for (ImageSpan span : ((Spanned) text).getSpans(0, text.length(), ImageSpan.class)) {
            if (span.getDrawable() == drawable) {
                shown = true;
                break;
            }
        }
        if (!shown) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (maxWidth > 0 && width > maxWidth) {
            height = (int) ((long) height * maxWidth / width);
            width = maxWidth;
        }
        drawable.setImage(new BitmapDrawable(textView.getResources(), bitmap), width, height);
        // Setting the same text again makes the view measure the image spans anew.
        textView.setText(text);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    /** Stands in the text for a picture: empty until the picture has arrived. */
    private static final class RemoteDrawable extends Drawable {

        private Drawable mImage;

        RemoteDrawable() {
            setBounds(0, 0, 0, 0);
        }

        void setImage(Drawable image, int width, int height) {
            mImage = image;
            mImage.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (mImage != null) {
                mImage.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (mImage != null) {
                mImage.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (mImage != null) {
                mImage.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

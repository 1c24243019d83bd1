// Stand-in for the RichText library (com.zzhoujay.richtext), which no registry serves: shows an
// HTML text in a TextView with Android's own Html.
package com.zzhoujay.richtext;

import android.content.Context;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.io.File;

/**
 * <pre>
 * RichText.initCacheDir(context);
 * RichText.fromHtml(html).into(textView);
 * </pre>
 */
public final class RichText {

    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    /** Makes the folder the library keeps its files in, under the app's cache. */
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        textView.setText(mHtml == null ? "" : HtmlCompat.fromHtml(mHtml, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}

/*
 * Stands in for the Umeng social SDK, which is not served to this build. It does no real sign-in
 * or sharing.
 */
package com.umeng.socialize.media;

/**
 * A web page to share: its address plus the title, description and thumbnail shown in the card.
 */
public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public String toUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "UMWeb{url=" + mUrl + ", title=" + mTitle + ", description=" + mDescription
                + ", thumb=" + mThumb + "}";
    }
}

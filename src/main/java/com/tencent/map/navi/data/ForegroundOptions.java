/*
 * Immutable settings for the navigation foreground notification: every value is fixed in the
 * constructor and only read back through getters.
 */
package com.tencent.map.navi.data;

/**
 * What the navigation foreground notification shows.
 */
public class ForegroundOptions {
    private int smallIcon;
    private int largeIcon;
    private String contentTitle;
    private String contentText;
    private long when;

    /**
     * No value is checked, so a null title or text is stored and returned as given.
     */
    public ForegroundOptions(int smallIcon, int largeIcon, String contentTitle, String contentText, long when) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
        this.when = when;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public long getWhen() {
        return when;
    }
}

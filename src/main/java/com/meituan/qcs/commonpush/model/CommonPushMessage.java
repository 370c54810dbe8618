package com.meituan.qcs.commonpush.model;

/**
 * A push as the server sends it: title and content for the banner, and the extra part that says
 * how to show it (messageType "1" = show banner/alert), where it leads, and the business payload
 * (message.data) of type messageDataType.
 */
public class CommonPushMessage<T> {
    public String title;
    public String content;
    public String extraDataMessageId;
    public Extra<T> extra;

    public static class Extra<T> {
        public String messageType;
        /** 1 = show a banner. */
        public int show;
        public String sound;
        public int verifyBannerForbidStrategy;
        public int ttsForbidStrategy;
        public String messageDataType;
        public String url;
        public String imageUrl;
        public CommonAlert commonAlert;
        public Payload<T> message;
    }

    public static class Payload<T> {
        public T data;
    }

    public boolean hasMessageData() {
        return extra != null && extra.message != null && extra.message.data != null;
    }
}

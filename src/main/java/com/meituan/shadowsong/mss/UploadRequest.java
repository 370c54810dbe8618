/*
 * Describes one upload: bucket name, object key, content MD5 and type, timeout, an enabled flag
 * and a Callback2 listener. Callers fill a nested Builder through chained setters, then call
 * build(), which constructs an UploadRequest that copies each Builder field through the Builder's
 * static accessors. After construction only the timeout can be changed; the other values are read
 * through getters or, within the package, through the non-private fields directly. Fields the
 * Builder never set keep Java defaults: null strings, a zero timeout, a false flag and a null
 * listener.
 */
package com.meituan.shadowsong.mss;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UploadRequest
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The non-private fields can be read and written by other classes in this package without
     * going through the getters.
     */
    String bucketName;
    private String contentMd5;
    String contentType;
    Callback2 listener;
    String objectKey;
    int timeoutMillis;
    boolean enabled;
    
    /**
     * Copies each field once, so later changes to the Builder do not reach this request. When
     * PatchProxy reports that a patch handles the constructor, only the patch runs and none of
     * these fields is copied.
     */
    public UploadRequest(final Builder builder) {
        final Object[] array = { builder };
        final ChangeQuickRedirect changeQuickRedirect = UploadRequest.changeQuickRedirect;
        if (!PatchProxy.isSupport(array, this, changeQuickRedirect, false, "a3dd3966407d4ebd12a26b9b7223f0d3", 4611686018427387904L)) {
            this.bucketName = Builder.getBucketName(builder);
            this.objectKey = Builder.getObjectKey(builder);
            this.contentMd5 = Builder.getContentMd5(builder);
            this.contentType = Builder.getContentType(builder);
            this.timeoutMillis = Builder.getTimeoutMillis(builder);
            this.enabled = Builder.isEnabled(builder);
            this.listener = Builder.getListener(builder);
            return;
        }
        PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "a3dd3966407d4ebd12a26b9b7223f0d3");
    }
    
    public final int getTimeoutMillis() {
        return this.timeoutMillis;
    }
    
    /**
     * This is the only setter on the request itself; there is no range check, so zero or negative
     * values are stored as given.
     */
    public final void setTimeoutMillis(final int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
    
    public final String getContentMd5() {
        return this.contentMd5;
    }
    
    public final String getContentType() {
        return this.contentType;
    }
    
    public final String getBucketName() {
        return this.bucketName;
    }
    
    public final String getObjectKey() {
        return this.objectKey;
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    public final Callback2 getListener() {
        // Returns null if the Builder never received a listener, so callers must check before
        // calling onSuccess or onFailure.
        return this.listener;
    }
    
    /**
     * Package-private builder whose setters all return this for chaining. One Builder can be
     * reused to build several requests, and each request gets its own copy of the values current
     * at build time.
     */
    static final class Builder
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        String contentType;
        boolean enabled;
        Callback2 listener;
        String objectKey;
        String bucketName;
        String contentMd5;
        int timeoutMillis;
        
        public Builder() {
        }
        
        /**
         * These static accessors exist so the UploadRequest constructor can read the Builder's
         * fields; each one only returns the matching field.
         */
        public static String getBucketName(final Builder builder) {
            return builder.bucketName;
        }
        
        public static String getObjectKey(final Builder builder) {
            return builder.objectKey;
        }
        
        public static String getContentMd5(final Builder builder) {
            return builder.contentMd5;
        }
        
        public static String getContentType(final Builder builder) {
            return builder.contentType;
        }
        
        public static int getTimeoutMillis(final Builder builder) {
            return builder.timeoutMillis;
        }
        
        public static boolean isEnabled(final Builder builder) {
            return builder.enabled;
        }
        
        public static Callback2 getListener(final Builder builder) {
            return builder.listener;
        }
        
        public final Builder setBucketName(final String bucketName) {
            this.bucketName = bucketName;
            return this;
        }
        
        public final Builder setObjectKey(final String objectKey) {
            this.objectKey = objectKey;
            return this;
        }
        
        public final Builder setContentMd5(final String contentMd5) {
            this.contentMd5 = contentMd5;
            return this;
        }
        
        public final Builder setContentType(final String contentType) {
            this.contentType = contentType;
            return this;
        }
        
        /**
         * Milliseconds are stored without validation; leaving this unset gives a request timeout
         * of 0.
         */
        public final Builder setTimeoutMillis(final int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }
        
        // Stores the given enabled flag.
        public final Builder setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }
        
        /**
         * Passing null is accepted and simply leaves the request without a listener.
         */
        public final Builder setListener(final Callback2 listener) {
            this.listener = listener;
            return this;
        }
        
        /**
         * Each call creates a new UploadRequest from the current field values, unless PatchProxy
         * dispatches to a patch, which then supplies the returned object.
         */
        public final UploadRequest build() {
            final Object[] array = new Object[0];
            final ChangeQuickRedirect changeQuickRedirect = UploadRequest.Builder.changeQuickRedirect;
            return PatchProxy.isSupport(array, this, changeQuickRedirect, false, "293144f2f4472f5ca146f7430305bdd8", 4611686018427387904L) ? ((UploadRequest)PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "293144f2f4472f5ca146f7430305bdd8")) : new UploadRequest(this);
        }
    }
}

/*
 * Wraps a native sample-rate converter loaded from the qresample library. Each instance loads the
 * library if no earlier instance has tried to. init sets up native state for an input and output
 * rate, process converts one buffer, and close frees the native state. initError, set by init,
 * gates both process and close.
 */
package com.meituan.rtmp.resample;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public class Resample {
    public static ChangeQuickRedirect changeQuickRedirect;

    int initError;

    /**
     * Static and volatile so every instance sees that a load was already attempted.
     */
    private static volatile boolean nativeLoaded;

    private void loadNativeLibrary() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "eb08bdae7e6081002bdecf97cf154a77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "eb08bdae7e6081002bdecf97cf154a77");
            return;
        }
        // The flag is set before the load, so a load that threw is not tried again by later
        // instances. UnsatisfiedLinkError is an Error rather than an Exception, so it escapes this
        // catch and leaves the constructor.
        if (!nativeLoaded) {
            nativeLoaded = true;
            try {
                System.loadLibrary("qresample");
            } catch (Exception e) {e.printStackTrace();}
        }
    }

    public Resample() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "eb08bdae7e6081002bdecf97cf154a77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "eb08bdae7e6081002bdecf97cf154a77");
            return;
        }
        loadNativeLibrary();
    }

    public final void init(int rateIn, int rateOut) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rateIn), new Integer(rateOut)}, this, changeQuickRedirect, false, "f40aa25f96d9bb7018c6cbb6e96bfcc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rateIn), new Integer(rateOut)}, this, changeQuickRedirect, false, "f40aa25f96d9bb7018c6cbb6e96bfcc9");
            return;
        }
        try {
            // Zero means the native side is ready; any other code makes init throw below.
            initError = this.resampleInit(rateIn, rateOut);
        } catch (Exception e) {e.printStackTrace();}
        if (initError != 0) {
            throw new IllegalArgumentException("create failed error is " + initError);
        }
    }

    public final void close() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9440bc9ce40c84c3b7433d60ccef585f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9440bc9ce40c84c3b7433d60ccef585f");
            return;
        }
        // There is no native state to free when init failed.
        if (initError != 0) {
            return;
        }
        try {
            this.resampleClose();
        } catch (Exception e) {e.printStackTrace();}
    }

    public final int process(ByteBuffer inBuffer, ByteBuffer outBuffer, int length) {
        if (PatchProxy.isSupport(new Object[]{inBuffer, outBuffer, new Integer(length)}, this, changeQuickRedirect, false, "9417369633269bca5d1099f6fa05e72b", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{inBuffer, outBuffer, new Integer(length)}, this, changeQuickRedirect, false, "9417369633269bca5d1099f6fa05e72b")).intValue();
        }
        // After a failed init, every call to process throws with the same code.
        if (initError != 0) {
            throw new IllegalArgumentException("create failed error is " + initError);
        }
        // Returns the native result; ResampleConverter treats a negative value as an error and any
        // other value as the number of output bytes.
        return this.resample(inBuffer, outBuffer, length);
    }

    /**
     * Declared with Object parameters; ResampleConverter passes direct ByteBuffers from
     * allocateDirect.
     */
    native int resample(Object inBuffer, Object outBuffer, int length);

    native int resampleInit(int rateIn, int rateOut);

    private native void resampleClose();
}

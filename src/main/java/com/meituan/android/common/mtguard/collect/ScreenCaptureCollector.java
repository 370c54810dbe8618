/*
 * Records when images appear or change in the device's media store, as a rolling list of up to
 * five millisecond timestamps. start registers two observers, one on the internal image URI and
 * one on the external one, both delivering on the main looper and both writing into the one static
 * list. Each change trims the list, appends the current time and calls NBridge.main3 with INDEX.
 * getTimeList reads that list without needing an instance.
 */
package com.meituan.android.common.mtguard.collect;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.meituan.android.common.mtguard.NBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class ScreenCaptureCollector {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every instance and both observers; because it is static, calling start more than
     * once adds observers that all feed it.
     */
    private static LinkedList<String> mLinkedList = new LinkedList<String>();


    private static final int INDEX = 0xfd;
    /**
     * Upper bound on stored timestamps, kept by trimming before each append.
     */
    private static final int MAX_QUEUE_SIZE = 5;
    public Handler mHandler;
    private CollectorManager mCollectorManager;
    private ContentObserver mExternalObserver;
    private ContentObserver mInternalObserver;
    private ContentResolver mContentResolver;

    /**
     * Only stores the manager; nothing is registered until start, which reads the manager's
     * mContext.
     */
    public ScreenCaptureCollector(CollectorManager collectorManager) {
        if(PatchProxy.isSupport(new Object[]{collectorManager}, this, changeQuickRedirect, false, "f2a57b6e75b0e78dbd8a9a29d0367f59", 5188146770730811392L)){
            PatchProxy.accessDispatch(new Object[]{collectorManager}, this, changeQuickRedirect, false, "f2a57b6e75b0e78dbd8a9a29d0367f59");
            return;
        }

        this.mCollectorManager = collectorManager;
    }

    public void start() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b51e3e7648912b60f2523e8c95aa8ef", 5188146770730811392L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b51e3e7648912b60f2523e8c95aa8ef");
            return;
        }

        // Any failure, such as a null manager or context, is swallowed, leaving registered
        // whichever observers were registered before it.
        try {
            mContentResolver = mCollectorManager.mContext.getContentResolver();
            mHandler = new Handler(Looper.getMainLooper());
            mExternalObserver = new MediaContentObserver(mHandler, mLinkedList);
            mInternalObserver = new MediaContentObserver(mHandler, mLinkedList);
            // Descendant notification is requested only from Android Q on; below that, only
            // notifications for the exact base URI reach the observer.
            mContentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q, mInternalObserver);
            mContentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q, mExternalObserver);
        } catch (Throwable e) {
        }
    }

    class MediaContentObserver extends ContentObserver {

        public static ChangeQuickRedirect changeQuickRedirect;

        private LinkedList<String> mLinkedList;

        public MediaContentObserver(Handler handler, LinkedList<String> linkedList) {
            super(handler);

            if(PatchProxy.isSupport(new Object[]{ScreenCaptureCollector.this, handler, linkedList}, this, changeQuickRedirect, false, "f62caaa03ca87a90065f32b24f8fe7d2", 5188146770730811392L)){
                PatchProxy.accessDispatch(new Object[]{ScreenCaptureCollector.this, handler, linkedList}, this, changeQuickRedirect, false, "f62caaa03ca87a90065f32b24f8fe7d2");
                return;
            }

            mLinkedList = linkedList;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if(PatchProxy.isSupport(new Object[]{selfChange ? (byte) 1 : (byte) 0, uri}, this, changeQuickRedirect, false, "448275300fa28dc2253edeeff4c8cd80", 5188146770730811392L)){
                PatchProxy.accessDispatch(new Object[]{selfChange ? (byte) 1 : (byte) 0, uri}, this, changeQuickRedirect, false, "448275300fa28dc2253edeeff4c8cd80");
                return;
            }

            super.onChange(selfChange, uri);
            // Trimming before appending keeps the list at five: with t1..t5 stored, a change drops
            // t1 and adds t6.
            checkAndValidate();
            // Timestamp is wall-clock milliseconds as a decimal string.
            mLinkedList.add(String.valueOf(System.currentTimeMillis()));
            NBridge.main3(50, new Object[]{INDEX});
        }

        private void checkAndValidate() {
            if(PatchProxy.isSupport(new Object[000], this, changeQuickRedirect, false, "b0c3dd9b56ee264dcbbcbd8bb7505e3a", 5188146770730811392L)){
                PatchProxy.accessDispatch(new Object[000], this, changeQuickRedirect, false, "b0c3dd9b56ee264dcbbcbd8bb7505e3a");
                return;
            }

            if (mLinkedList == null) {
                return;
            }
            // Checks for equality rather than greater-than, since onChange trims before every
            // append.
            if (mLinkedList.size() == MAX_QUEUE_SIZE) {
                mLinkedList.removeFirst();
            }
        }
    }

    public static List<String> getTimeList() {
        if(PatchProxy.isSupport(new Object[000], null, changeQuickRedirect, true, "11b3e1b469501857d3ffaa6f1373dd22", 5188146770730811392L)){
            return (List<String>) PatchProxy.accessDispatch(new Object[000], null, changeQuickRedirect, true, "11b3e1b469501857d3ffaa6f1373dd22");
        }

        // When the list is empty, the live static list itself is returned rather than a copy;
        // otherwise the caller gets a fresh copy it can change without touching the stored
        // timestamps.
        if (mLinkedList.isEmpty()) {
            return mLinkedList;
        }
        List<String> timeList = new LinkedList<String>();
        for (int i = 0; i < mLinkedList.size(); i++) {
            timeList.add(mLinkedList.get(i));
        }
        return timeList;
    }
}

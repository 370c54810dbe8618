package com.meituan.android.screenshot;

import android.net.Uri;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Starts the image load only after the editing view has a size, so the target can scale the image
 * to fit it.
 */
public final class ScreenShotActivity$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public ScreenShotActivity$2(ScreenShotActivity activity) {
        this.screenShotActivity = activity;
    }

    public static ChangeQuickRedirect changeRedirect;
    public final ScreenShotActivity screenShotActivity;

    @Override // android.view.ViewTreeObserver$OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ChangeQuickRedirect changeQuickRedirect = ScreenShotActivity$2.changeRedirect;
        Object[] objArr = new Object[0];
        // If PatchProxy.isSupport returns true, accessDispatch handles the call and the load below
        // is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "71da1440ec9ccb58d550b406a50e234d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "71da1440ec9ccb58d550b406a50e234d");
        } else {
            // Remove the listener first: global layout fires repeatedly, and the target's
            // setLayoutParams triggers another layout pass.
            ScreenShotActivity.getScreenShotView(this.screenShotActivity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The extra holds a filesystem path, wrapped here as a file Uri.
            RequestCreator requestCreator = Picasso.with(this.screenShotActivity).load(Uri.fromFile(new File(ScreenShotActivity.getImageUri(this.screenShotActivity))));
            requestCreator.noFade();
            requestCreator.into(ScreenShotActivity.getBitmapTarget(this.screenShotActivity));
        }
    }
}

/*
 * Edits a screenshot and uploads it: the activity reads an image file path from its launching
 * intent, waits for the editing view's first layout, and then loads the file with Picasso into a
 * Target. That Target scales the bitmap to the view, shows it, and starts a background task that
 * builds a mosaic copy for the mosaic brush. Buttons switch the view between mark and mosaic modes
 * or undo an edit. The commit action captures the edited view, compresses it and posts it as
 * multipart; the reply callback either reports the returned path to the configured upload listener
 * or shows a failure snackbar.
 */
package com.meituan.android.screenshot;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ScreenShotModernAsyncTask;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.screenshot.manager.ScreenShotManager;
import com.meituan.android.screenshot.manager.ScreenShotSettings;
import com.meituan.android.screenshot.retrofit2.ScreenShotUploader;
import com.meituan.android.screenshot.utils.ScreenShotBitmapUtils;
import com.meituan.android.screenshot.view.ScreenShotView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.SnackbarToast;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenShotActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int ACTION_REVOKE = 1;
    public static final int ACTION_MOSAIC = 1 << 1;
    public static final int ACTION_MARK = 3;
    public static final String EXTRA_IMAGE_URI = "screen_shot_img_uri";
    private static final int MAX_IMAGE_SIZE = 700;
    private static final int MOSAIC_BLOCK_SIZE = 20;
    private static final String JPEG_MIME_TYPE = "image/jpg";
    private ScreenShotView screenShotView;
    private TextView backView, mosaicView, markView;
    private String imageUri;
    private ScreenShotSettings settings;
    private ConstructMosaicTask mosaicTask;
    protected ProgressDialog progressDialog;
    /**
     * Held in a field so it stays strongly reachable during the load, because Picasso keeps
     * targets only weakly. It runs after layout, so the view's width and height are its measured
     * size rather than zero.
     */
    private Target bitmapTarget = new Target() {
        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null) {
                int w = getScreenShotView(ScreenShotActivity.this).getWidth();
                int h = getScreenShotView(ScreenShotActivity.this).getHeight();
                // The view is resized to the scaled bitmap's own size, so touch coordinates on the
                // view line up with bitmap pixels. For example, a 1080x1920 capture in a 720x1000
                // view scales to whatever the utility returns, and the view then takes exactly
                // that size.
                Bitmap home_bitmap = ScreenShotBitmapUtils.scaleBitmap(bitmap, w, h);
                getScreenShotView(ScreenShotActivity.this).setLayoutParams(new LinearLayout.LayoutParams(
                        home_bitmap.getWidth(),
                        home_bitmap.getHeight()));
                getScreenShotView(ScreenShotActivity.this).setViewBitmap(home_bitmap);
                // The mosaic is built from the scaled bitmap, not the original, so both layers
                // have the same size. The task is stored so onDestroy can cancel it.
                mosaicTask = new ConstructMosaicTask(ScreenShotActivity.this, home_bitmap);
                mosaicTask.execute();
            }
        }

        // A failed load leaves the view empty and starts no mosaic task.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };
    /**
     * Static with a weak reference, so a long mosaic computation does not keep a destroyed
     * activity in memory.
     */
    static class ConstructMosaicTask extends ScreenShotModernAsyncTask<Void, Void, Bitmap> {

        private WeakReference<ScreenShotActivity> activityRef;
        private Bitmap sourceBitmap;

        public ConstructMosaicTask(ScreenShotActivity activity, Bitmap sourceBitmap) {
            this.activityRef = new WeakReference<ScreenShotActivity>(activity);
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        public final Bitmap doInBackground(Void... voids) {
            // Runs off the main thread, which matters because pixelating a full screenshot into
            // 20-pixel blocks may be slow.
            return ScreenShotBitmapUtils.createMosaicBitmap(sourceBitmap, MOSAIC_BLOCK_SIZE);
        }

        @Override
        public final void onPostExecute(Bitmap srcBitmap) {
            super.onPostExecute(srcBitmap);
            ScreenShotActivity activity = activityRef.get();
            // The result is dropped if the activity was collected or is finishing, or if the
            // utility returned null; in those cases the view never gets a mosaic layer.
            if (activity != null && !activity.isFinishing() && srcBitmap != null) {
                getScreenShotView(activity).setMosaicBitmap(srcBitmap);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so that inflated
        // views pick it up. Any exception while reading the configured theme id falls back to the
        // base style.
        try {
            setTheme(ScreenShotManager.getInstance().settings.themeResId);
        } catch (Exception e) {
            setTheme(R.style.ScreenshotThemeBase);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenshot_procress_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        settings = ScreenShotManager.getInstance().settings;
        if (this.getIntent().hasExtra(EXTRA_IMAGE_URI)) {
            imageUri = this.getIntent().getStringExtra(EXTRA_IMAGE_URI);
        }
        // A missing or empty extra ends the activity before initViews, so the view fields stay
        // null. onDestroy does not touch them, since it only uses mosaicTask, which is also still
        // null.
        if (TextUtils.isEmpty(imageUri)) {
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        screenShotView = (ScreenShotView) findViewById(R.id.screen_shot_img);
        backView = (TextView) findViewById(R.id.screen_shot_back);
        mosaicView = (TextView) findViewById(R.id.screen_shot_mosaic);
        markView = (TextView) findViewById(R.id.screen_shot_mark);
        backView.setOnClickListener(this);
        mosaicView.setOnClickListener(this);
        markView.setOnClickListener(this);
        setupActionBar();

        // Mark is the starting mode, so the mark button begins selected.
        selectMarkMode();

        // 这里会监听view的布局并触发加载图片
        screenShotView.getViewTreeObserver().addOnGlobalLayoutListener(new LoadImageOnLayoutListener(this));
    }

    /**
     * The commit button lives in a custom view on the right of the action bar. The title is
     * blanked so only that view shows; with no action bar, the commit button is never reachable.
     */
    private void setupActionBar() {
        View cView = getLayoutInflater().inflate(R.layout.screenshot_action_bar, null);
        TextView rightView = (TextView) cView.findViewById(R.id.screen_shot_commit);
        rightView.setOnClickListener(this);

        ActionBar actionBar = getSupportActionBar();
        this.setTitle("");
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(cView, new ActionBar.LayoutParams(Gravity.RIGHT));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back. The event counts as handled even while finishing, so the
        // superclass never sees it.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    /** do nothing **/
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The four ids share one listener; a click on any other view does nothing.
        if (R.id.screen_shot_back == id) {
            resetEditState();
        } else if (R.id.screen_shot_mosaic == id) {
            selectMosaicMode();
        } else if (R.id.screen_shot_mark == id) {
            selectMarkMode();
        } else if (R.id.screen_shot_commit == id) {
            uploadScreenShot();
        }
    }

    // view modes: 3 = mark, 2 = mosaic
    private void resetEditState() {
        // Revoke keeps both buttons' current selection. After the view undoes its last edit, the
        // mode is set again from whichever button is selected; if neither is selected, the mode is
        // left as it was.
        updateModeButtons(ACTION_REVOKE);
        screenShotView.revoke();
        if (markView.isSelected()) {
            screenShotView.mode = ScreenShotView.MODE_MARK;
        } else if (mosaicView.isSelected()){
            screenShotView.mode = ScreenShotView.MODE_MOSAIC;
        }
    }

    private void selectMosaicMode() {
        updateModeButtons(ACTION_MOSAIC);
        screenShotView.mode = ScreenShotView.MODE_MOSAIC;
    }

    private void selectMarkMode() {
        updateModeButtons(ACTION_MARK);
        screenShotView.mode = ScreenShotView.MODE_MARK;
    }

    /**
     * Captures the view as drawn, so mark and mosaic edits are part of the upload. The dialog is
     * shown before the synchronous capture and compression so that it covers that work too.
     */
    private void uploadScreenShot() {

        showProgressDialog();
        final ByteArrayOutputStream outputStream = ScreenShotBitmapUtils.compressBitmap(
                ScreenShotBitmapUtils.createViewBitmap(screenShotView), MAX_IMAGE_SIZE);
        uploadStream(outputStream);
        // Closing right after enqueue is fine because toByteArray has already copied the bytes
        // into the request body.
        try {
            outputStream.close();
        } catch (IOException ignored) {
        }
    }

    public final void showProgressDialog() {
        if (!isFinishing()) {
            // Each call makes a new dialog and overwrites the field, so dismissProgressDialog
            // reaches only the most recent one. Back cancels it, but a touch outside does not.
            this.progressDialog = new ProgressDialog(this, R.style.ScreenshotDialogStyle);
            this.progressDialog.setMessage(getString(R.string.screenshot_upload_image));
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }
    }

    public final void dismissProgressDialog() {
        if (!isFinishing() && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Mosaic and mark are exclusive: choosing one clears the other, while revoke writes back the
     * existing states. A type that matches no case clears both buttons.
     */
    private void updateModeButtons(int type) {
        boolean mosaicSelected = false;
        boolean markSelected = false;

        switch (type) {
            case ACTION_REVOKE:
                getString(R.string.screenshot_act_click_revoke);
                mosaicSelected = mosaicView.isSelected();
                markSelected = markView.isSelected();
                break;
            case ACTION_MOSAIC:
                getString(R.string.screenshot_act_click_mosaic);
                mosaicSelected = true;
                break;
            case ACTION_MARK:
                getString(R.string.screenshot_act_click_mark);
                markSelected = true;
                break;
        }
        mosaicView.setSelected(mosaicSelected);
        markView.setSelected(markSelected);
    }

    private void uploadStream(final ByteArrayOutputStream outputStream) {
        // Sent as multipart field "file" named picture.jpg; UploadReplyCallback handles the
        // reply.
        MultipartBody.Part part1 = MultipartBody.Part.createFormData("file", "picture.jpg", RequestBodyBuilder.build(outputStream.toByteArray(), JPEG_MIME_TYPE));
        // The request is asynchronous; the dialog stays up until UploadReplyCallback dismisses it.
        ScreenShotUploader.getInstance(ScreenShotActivity.this)
                .uploadImage(part1)
                .enqueue(new UploadReplyCallback(ScreenShotActivity.this));
    }

    /**
     * Does nothing when settings or the listener is absent. The listener gets the manager's stored
     * context, not this activity.
     */
    public static void reportPath(ScreenShotActivity activity, String path) {
        if (activity.settings != null && activity.settings.uploadListener != null) {
            activity.settings.uploadListener.onUploadSuccess(ScreenShotManager.getInstance().context, path);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background pixelation. onPostExecute also checks
        // isFinishing, which covers a result that arrives anyway.
        if (mosaicTask != null && !mosaicTask.isCancelled()) {
            mosaicTask.cancel(true);
            mosaicTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        isFinishing();
        super.onBackPressed();
    }

    /**
     * Returns the same task it stores, so a caller can assign and use it in one expression.
     */
    public static ConstructMosaicTask setMosaicTask(ScreenShotActivity activity, ConstructMosaicTask task) {
        activity.mosaicTask = task;
        return task;
    }

    /**
     * Static accessors through which the nested listener classes read private fields.
     */
    public static ScreenShotView getScreenShotView(ScreenShotActivity activity) {
        return activity.screenShotView;
    }

    public static ConstructMosaicTask getMosaicTask(ScreenShotActivity activity) {
        return activity.mosaicTask;
    }

    public static Target getBitmapTarget(ScreenShotActivity activity) {
        return activity.bitmapTarget;
    }

    public static String getImageUri(ScreenShotActivity activity) {
        return activity.imageUri;
    }

    /**
     * Triggers the image load once the view has its size. It holds the activity strongly, but it
     * removes itself on the first callback.
     */
    public static final class LoadImageOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public LoadImageOnLayoutListener(ScreenShotActivity activity) {
            this.screenShotActivity = activity;
        }

        public static ChangeQuickRedirect changeRedirect;
        public final ScreenShotActivity screenShotActivity;

        @Override // android.view.ViewTreeObserver$OnGlobalLayoutListener
        public final void onGlobalLayout() {
            ChangeQuickRedirect changeQuickRedirect = LoadImageOnLayoutListener.changeRedirect;
            Object[] objArr = new Object[0];
            // When PatchProxy.isSupport returns true, the call goes to accessDispatch and the
            // default body below is skipped.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "71da1440ec9ccb58d550b406a50e234d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "71da1440ec9ccb58d550b406a50e234d");
            } else {
                // Removing the listener first makes sure a later relayout does not load the image
                // again and restart the mosaic task.
                ScreenShotActivity.getScreenShotView(this.screenShotActivity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The extra is treated as a plain file system path and wrapped with Uri.fromFile,
                // not parsed as a URI string. noFade shows the bitmap without an animation.
                RequestCreator requestCreator = Picasso.with(this.screenShotActivity).load(Uri.fromFile(new File(ScreenShotActivity.getImageUri(this.screenShotActivity))));
                requestCreator.noFade();
                requestCreator.into(ScreenShotActivity.getBitmapTarget(this.screenShotActivity));
            }
        }
    }

    /**
     * Receives the upload reply; both paths first give PatchProxy a chance to take over the
     * method.
     */
    public static final class UploadReplyCallback implements Callback<ResponseBody> {
        public UploadReplyCallback(ScreenShotActivity activity) {
            this.screenShotActivity = activity;
        }

        public static ChangeQuickRedirect changeRedirect;
        public final ScreenShotActivity screenShotActivity;

        @Override // com.sankuai.meituan.retrofit2.Callback
        public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            ChangeQuickRedirect changeQuickRedirect = UploadReplyCallback.changeRedirect;
            Object[] objArr = {call, response};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25ce809258f1060772adb436c063119c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25ce809258f1060772adb436c063119c");
                return;
            }
            // The dialog is dismissed before any checks, so it closes even when the reply is then
            // ignored. A finishing activity or a null body shows nothing at all.
            this.screenShotActivity.dismissProgressDialog();
            if (!this.screenShotActivity.isFinishing() && response != null && response.body() != null) {
                String body = response.body().string();
                if (TextUtils.isEmpty(body)) {
                    new SnackbarToast(this.screenShotActivity, this.screenShotActivity.getString(R.string.screenshot_upload_image_failed), -1).show();
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(body);
                    // A reply counts as usable only when both "success" and "path" keys are
                    // present; the value of "success" is not read here. An empty body, a missing
                    // key, or JSON that fails to parse all lead to the same failure snackbar.
                    if (!reply.has("success") || !reply.has("path")) {
                        new SnackbarToast(this.screenShotActivity, this.screenShotActivity.getString(R.string.screenshot_upload_image_failed), -1).show();
                    } else {
                        ScreenShotActivity.reportPath(this.screenShotActivity, reply.getString("path"));
                    }
                } catch (JSONException unused) {
                    new SnackbarToast(this.screenShotActivity, this.screenShotActivity.getString(R.string.screenshot_upload_image_failed), -1).show();
                }
            }
        }

        @Override // com.sankuai.meituan.retrofit2.Callback
        public final void onFailure(Call<ResponseBody> call, Throwable th) {
            ChangeQuickRedirect changeQuickRedirect = UploadReplyCallback.changeRedirect;
            Object[] objArr = {call, th};
            // Same dispatch check as onResponse, with the branches in the other order. The default
            // path closes the dialog and shows the failure snackbar without looking at the
            // throwable.
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4363b92724f2721e81f5eb855938c023", 4611686018427387904L)) {
                this.screenShotActivity.dismissProgressDialog();
                new SnackbarToast(this.screenShotActivity, this.screenShotActivity.getString(R.string.screenshot_upload_image_failed), -1).show();
                return;
            }
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4363b92724f2721e81f5eb855938c023");
        }
    }
}

package com.meituan.android.screenshot;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.SnackbarToast;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the upload reply. An empty body, malformed JSON, a missing "success" or "path" key, or a
 * network failure shows a failure snackbar. Otherwise "path" goes to reportPath.
 */
public final class ScreenShotActivity$3 implements Callback<ResponseBody> {
    public ScreenShotActivity$3(ScreenShotActivity activity) {
        this.screenShotActivity = activity;
    }

    public static ChangeQuickRedirect changeRedirect;
    public final ScreenShotActivity screenShotActivity;

    @Override // com.sankuai.meituan.retrofit2.Callback
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ChangeQuickRedirect changeQuickRedirect = ScreenShotActivity$3.changeRedirect;
        Object[] objArr = {call, response};
        // If PatchProxy.isSupport returns true, accessDispatch handles the call and nothing below
        // runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25ce809258f1060772adb436c063119c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25ce809258f1060772adb436c063119c");
            return;
        }
        // Dismiss before any check so the dialog closes even when no message is shown.
        this.screenShotActivity.dismissProgressDialog();
        if (!this.screenShotActivity.isFinishing() && response != null && response.body() != null) {
            String string = response.body().string();
            if (TextUtils.isEmpty(string)) {
                new SnackbarToast(this.screenShotActivity, this.screenShotActivity.getString(R.string.screenshot_upload_image_failed), -1).show();
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject(string);
                // Only the presence of the keys is checked; the value of "success" is never read.
                if (!jSONObject.has("success") || !jSONObject.has("path")) {
                    new SnackbarToast(this.screenShotActivity, this.screenShotActivity.getString(R.string.screenshot_upload_image_failed), -1).show();
                } else {
                    ScreenShotActivity.reportPath(this.screenShotActivity, jSONObject.getString("path"));
                }
            } catch (JSONException unused) {
                new SnackbarToast(this.screenShotActivity, this.screenShotActivity.getString(R.string.screenshot_upload_image_failed), -1).show();
            }
        }
    }

    @Override // com.sankuai.meituan.retrofit2.Callback
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        ChangeQuickRedirect changeQuickRedirect = ScreenShotActivity$3.changeRedirect;
        Object[] objArr = {call, th};
        // If PatchProxy.isSupport returns true, the default failure handling is skipped and
        // accessDispatch runs instead.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4363b92724f2721e81f5eb855938c023", 4611686018427387904L)) {
            this.screenShotActivity.dismissProgressDialog();
            new SnackbarToast(this.screenShotActivity, this.screenShotActivity.getString(R.string.screenshot_upload_image_failed), -1).show();
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4363b92724f2721e81f5eb855938c023");
    }
}

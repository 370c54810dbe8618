/*
 * Fetches the "qcsr.chooseImage" handler class from the JS registry that app start installs in
 * KNBWebManager, then drives it the way a page call would. call() sets the JSON arguments and a
 * JsHost proxy that hands out the test activity and captures answers, then runs exec. Intents the
 * handler starts are read from the activity shadow, and results are fed back through
 * onActivityResult. Answers go to the page through the host's method a. The tests cover camera,
 * album and custom camera sources, missing permissions, cancellation and the first permission
 * prompt.
 */
package com.meituan.qcs.r.module.knb.jshandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.tenant.android.MApplication;
import com.sankuai.meituan.android.knb.KNBWebManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The page's "qcsr.chooseImage" call as the app's web container registry hands it out. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "appstart.isolated")
public class ChooseImageJsHandlerTest {
    /**
     * Answers in arrival order, indexed by the tests in the order of their calls. The camera test
     * polls this list while pumping the main looper.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    private MApplication app;
    private Activity page;

    @Before
    public void start() {
        app = (MApplication) RuntimeEnvironment.getApplication();
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        // call() reads the handler name from the KNB registry, so app start must have run before
        // any call.
        app.onCreate();
        page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private QcsrChooseImageJsHandler call(String args) throws Exception {
        // The registry maps the bridge name to a class name, and a new handler instance is made
        // for each call.
        String name = KNBWebManager.getJsRegistry().getJsHandlers().get("qcsr.chooseImage");
        QcsrChooseImageJsHandler handler = (QcsrChooseImageJsHandler) Class.forName(name).newInstance();
        handler.setJsBean(new JsBean("qcsr.chooseImage", args, "cb-1"));
        // A call to the method named a counts as an answer, and its second argument is kept. Every
        // other method returns the test activity.
        handler.setJsHost((JsHost) Proxy.newProxyInstance(JsHost.class.getClassLoader(), new Class<?>[]{JsHost.class},
                (p, m, a) -> {
                    if (m.getName().equals("a")) {
                        answers.add((String) a[1]);
                        return null;
                    }
                    return page;
                }));
        handler.exec();
        return handler;
    }

    @Test
    public void theCameraPhotoIsAnsweredWithItsPath() throws Exception {
        // All three permissions are granted up front so the camera path does not stop at a prompt.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
        QcsrChooseImageJsHandler handler = call("{\"sourceType\":\"camera\"}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // Across these tests the expected request codes are 100 for the system camera, 101 for the
        // album, 102 for the custom camera and 103 for the permission prompt.
        assertEquals(100, started.requestCode);
        // the camera writes the photo where it was told
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // (the file provider's "files" root is the app's files dir)
        assertEquals("files", output.getPathSegments().get(0));
        // Five bytes are written into the files dir at the output URI's path, minus its "/files/"
        // prefix, so the handler finds a photo there.
        try (OutputStream out = new java.io.FileOutputStream(new java.io.File(app.getFilesDir(), output.getPath().substring("/files/".length())))) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        // RESULT_OK without data makes the handler take the photo from the output file it named
        // itself.
        handler.onActivityResult(100, Activity.RESULT_OK, null);
        // Polls up to 250 times, 20 ms apart, pumping the main looper until the success answer
        // arrives.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals("success", answer.getString("status"));
        String path = answer.getJSONArray("localIds").getString(0);
        // The answered path must end in .jpg and its file must hold exactly the 5 bytes written
        // above.
        assertTrue(path, path.endsWith(".jpg") && new java.io.File(path).length() == 5);

        // a custom camera type goes to the app's own camera screen
        call("{\"sourceType\":\"CAMERA\",\"customCameraType\":1,\"customCameraConfig\":\"Hold the card in the frame\"}");
        // The source type matches here in upper case too, and the custom type and an output URI
        // are passed to the screen.
        ShadowActivity.IntentForResult custom = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(com.meituan.qcs.android.camera.CameraActivity.class.getName(), custom.intent.getComponent().getClassName());
        assertEquals(102, custom.requestCode);
        assertEquals(1, custom.intent.getIntExtra(com.meituan.qcs.android.camera.CameraActivity.KEY_TYPE, -1));
        assertTrue(custom.intent.getParcelableExtra(com.meituan.qcs.android.camera.CameraActivity.KEY_OUTPUT_URI) != null);
    }

    @Test
    public void withoutPermissionsOrOnCancelThePageIsToldSo() throws Exception {
        // With no storage permission, the album call is answered at once with a denial.
        call("{\"sourceType\":\"album\"}");
        assertTrue(answers.get(0), answers.get(0).contains("permission denied for external sdcard."));

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        QcsrChooseImageJsHandler handler = call("{\"sourceType\":\"album\"}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // Cancelling the album pick is answered straight away, with no looper pumping needed.
        handler.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertTrue(answers.get(1), answers.get(1).contains("choose image cancelled."));
    }

    @Test
    public void theFirstGalleryRequestShowsTheSystemPrompt() throws Exception {
        // With nothing granted, the album call also asks the system for permissions under request
        // code 103.
        call("{\"sourceType\":\"album\"}");
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertNotNull("the system permission prompt was not shown", asked);
        assertEquals(103, asked.requestCode);
    }
}

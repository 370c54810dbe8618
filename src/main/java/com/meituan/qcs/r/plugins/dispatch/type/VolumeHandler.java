/*
 * Answers the getMediaVolumeValue query with the music stream's current volume as a whole
 * percentage of that stream's maximum, read from Android's AudioManager. The AudioManager and the
 * maximum are fetched on the first query and kept in fields, so later queries read only the
 * current volume. register adds one handler to PluginRegistry2, b names the one query answered,
 * and c returns QcsrService.
 */
package com.meituan.qcs.r.plugins.dispatch.type;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class VolumeHandler implements c_2<Integer> {
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "Flutter-QcsrPageChannelService_Int";

    private AudioManager audioManager;
    /**
     * -1 means the maximum has not been read yet; the constructor sets it and reportVolume
     * replaces it on first use.
     */
    private int maxVolume;

    public VolumeHandler() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "984bd87194caa30c1ae8ee65ec2ddd5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "984bd87194caa30c1ae8ee65ec2ddd5a");
            return;
        }
        maxVolume = -1;
    }

    @Override
    public final boolean a(String name, Map map, e<Integer> callback) {
        Object[] objArr = {name, map, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f4b4c40a850b91db4015030e87f908d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f4b4c40a850b91db4015030e87f908d")).booleanValue();
        }
        // Any other name returns true without a reply, and a null name throws
        // NullPointerException.
        if ((name.hashCode() == 1307812713 && name.equals("getMediaVolumeValue")) ? false : true) {
            return true;
        }
        reportVolume(callback);
        return true;
    }

    private void reportVolume(e<Integer> callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1323aa2f45723e91c0ccd994c021c7aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1323aa2f45723e91c0ccd994c021c7aa");
            return;
        }
        // Fetched from AppContext.context on the first query only.
        if (audioManager == null) {
            audioManager = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (maxVolume == -1) {
            // Read once, so a later change to the stream maximum would not be seen.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Adding 0F forces float division; int division would give 0 for any volume below the
        // maximum. Example: volume 7 of 15 gives 0.4667, times 100 is 46.67, and the cast
        // truncates it to 46. A maximum of 0 makes the quotient NaN or infinite, which the cast
        // turns into 0 or Integer.MAX_VALUE.
        float fraction = (streamVolume + 0F) / (maxVolume + 0F);
        int percent = (int) (fraction * 100);
        // The log line shows both the raw fraction and the truncated integer.
        QcsLogger.log(TAG, "max:" + maxVolume + ",streamVolume:" + streamVolume + ",percent:" + fraction + ",resultPercent:" + percent);
        callback.a(percent);
    }

    @Override
    public final List<String> b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce89dbbc0e92ad7d471c359586065b19", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce89dbbc0e92ad7d471c359586065b19");
        }
        // Only one name, matching the single case that a handles.
        List<String> messageNames = new ArrayList<>();
        messageNames.add("getMediaVolumeValue");
        return messageNames;
    }

    public static void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "199cf44c29a69e7be4ef67cca7f4f606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "199cf44c29a69e7be4ef67cca7f4f606");
        } else {
            PluginRegistry2.getInstance().registerHandler(new VolumeHandler());
        }
    }

    @Override
    public final Object a() {
        return null;
    }

    @Override
    public final void a(Object context) {
    }

    @Override
    public final String c() {
        return "QcsrService";
    }
}

package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtil;

import java.io.File;

public final class IMClient$7 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final IMClient this$0;
    public final long val$time;
    public final int val$type;

    public IMClient$7(IMClient iMClient, int i, long j) {
        this.this$0 = iMClient;
        this.val$type = i;
        this.val$time = j;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0784ce2ffceefdf04e9c914f1e363c5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0784ce2ffceefdf04e9c914f1e363c5b");
            return;
        }
        // A uid of 0 means no user, so there is nothing to clean.
        if (IMClient.getUid(this.this$0) == 0L) {
            return;
        }
        int i = this.val$type;
        // Type 0 covers every directory type
        if (i == 0) {
            // val$time is passed unchanged to every clean call.
            FileUtil.clean(new File(this.this$0.getDir(2)), this.val$time);
            FileUtil.clean(new File(this.this$0.getDir(3)), this.val$time);
            FileUtil.clean(new File(this.this$0.getDir(4)), this.val$time);
            FileUtil.clean(new File(this.this$0.getDir(8)), this.val$time);
            // For type 0 only the extra directory of type 4 is cleaned; the other types get no
            // extra-directory pass here.
            FileUtil.clean(new File(IMClient.getExtraDir(this.this$0, 4)), this.val$time);
            return;
        }
        // Any other type cleans its own directory and its own extra directory.
        FileUtil.clean(new File(this.this$0.getDir(i)), this.val$time);
        FileUtil.clean(new File(IMClient.getExtraDir(this.this$0, this.val$type)), this.val$time);
    }
}

/*
 * Image view that takes its layout and image source from a SkeletonLayoutBuilder.ItemParams. The
 * constructor stores the params and runs loadImage, which applies layout and then asks Picasso to
 * fetch the "content" string into this view.
 */
package com.sankuai.ehcore.skeleton.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.sankuai.ehcore.util.JsonUtils;

public class SKTImg extends AppCompatImageView {
    public static ChangeQuickRedirect patchRedirect;
    private SkeletonLayoutBuilder.ItemParams host;
    public SKTImg(Context context, SkeletonLayoutBuilder.ItemParams skeletonHost) {
        super(context);
        Object[] objArr = {context, skeletonHost};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9fcf9fcd7f9be1e27a9044b88c10f6e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9fcf9fcd7f9be1e27a9044b88c10f6e2");
            return;
        }
        this.host = skeletonHost;
        loadImage();
    }

    private void loadImage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4ea0b697d5985b55ffc1cd7dd8746459", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4ea0b697d5985b55ffc1cd7dd8746459");
            return;
        }
        this.host.applyLayout(this);
        String content = JsonUtils.getString(this.host.layoutMap.get("content"), "");
        if (!content.isEmpty() && Uri.parse(content).isHierarchical()) {
            // Picasso loads asynchronously, so the image can appear after the constructor has
            // returned.
            Picasso.with(getContext()).load(content).into(this);
        }
    }
}

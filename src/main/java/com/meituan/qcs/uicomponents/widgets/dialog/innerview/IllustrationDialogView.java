/*
 * Builds a vertical dialog body that shows a header image and a reminder text line, both inflated
 * from one layout resource. The constructors chain down to the three-argument one, which calls
 * initView to inflate the layout and cache the two child views; every setter and getter then works
 * on those cached views. Each method first asks PatchProxy.isSupport with the static
 * changeQuickRedirect, and when it answers true it hands the call to PatchProxy.accessDispatch and
 * skips its own body. Images can be given as a resource id, Drawable or Bitmap, and the text as a
 * CharSequence or string resource.
 */
package com.meituan.qcs.uicomponents.widgets.dialog.innerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.uicomponents.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IllustrationDialogView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in initView, so it is null until that has run; the same holds for remindText
     * below.
     */
    private ImageView headerImage;
    private TextView remindText;

    public IllustrationDialogView(Context context) {
        // Delegates to the two-argument constructor with no attributes, which passes a default
        // style of 0; the view is already inflated by the time the check below runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3119680d6601692716bb095d4b862f4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3119680d6601692716bb095d4b862f4c");
            return;
        }
    }

    public IllustrationDialogView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, changeQuickRedirect, false, "a69af1f387ac6e1942f2d5f17f994a9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, changeQuickRedirect, false, "a69af1f387ac6e1942f2d5f17f994a9d");
            return;
        }
    }

    /**
     * Dispatch and initView are exclusive here, so the child views exist only when isSupport
     * returned false.
     */
    public IllustrationDialogView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, 0}, this, changeQuickRedirect, false, "77367e38b46fecbe7c3340a453180880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, 0}, this, changeQuickRedirect, false, "77367e38b46fecbe7c3340a453180880");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7ff88dd74db11ce1f0505cb0cf5cad63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7ff88dd74db11ce1f0505cb0cf5cad63");
            return;
        }
        // Vertical orientation stacks the inflated children; inflating with this as root attaches
        // them directly to this view, which is why findViewById reaches them next.
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.qcs_layout_dialog_illustration, this);
        headerImage = (ImageView) findViewById(R.id.qcs_dialog_container_header);
        remindText = (TextView) findViewById(R.id.qcs_dialog_container_text_remind);
    }

    public final void setIllustration(@DrawableRes int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "6352ecddb4f1998a72ae06152b816ed5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "6352ecddb4f1998a72ae06152b816ed5");
        } else {
            // Decodes the resource to a Bitmap and reuses the Bitmap overload; BitmapFactory
            // returns null when the resource cannot be decoded as a bitmap image, such as an XML
            // or vector drawable, and that null is then ignored, leaving the current image in
            // place.
            setIllustration(BitmapFactory.decodeResource(getContext().getResources(), i));
        }
    }

    public final void setIllustration(@NonNull Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "eee871912e03ef4ed68a727319ff8f26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "eee871912e03ef4ed68a727319ff8f26");
        } else if (drawable != null) {
            // Runs only for a non-null drawable; despite @NonNull a null is skipped, so the
            // previous image stays instead of being cleared.
            headerImage.setImageDrawable(drawable);
        }
    }

    public final void setIllustration(@NonNull Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "764f3b8f71e0e6b60d9642630f3541fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "764f3b8f71e0e6b60d9642630f3541fa");
        } else if (bitmap != null) {
            // Same rule as the Drawable overload: a null bitmap leaves the current image
            // unchanged.
            headerImage.setImageBitmap(bitmap);
        }
    }

    public final void setIllustrationImgListener(OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "2837a1ccbe03ad0a92f41f70fd1f9fc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "2837a1ccbe03ad0a92f41f70fd1f9fc8");
            return;
        }
        // The listener goes straight to the image view; passing null removes any earlier listener.
        headerImage.setOnClickListener(onClickListener);
    }

    public final void setIllustrationDetail(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "d8bd8f3603f4ab4bcfec34d75aa35c17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "d8bd8f3603f4ab4bcfec34d75aa35c17");
        } else if (charSequence != null) {
            // A null text is skipped and the earlier text remains, while an empty string does
            // clear it.
            remindText.setText(charSequence);
        }
    }

    public final void setIllustrationDetail(@StringRes int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "ac564631ef33d7def7b9339daad4a3e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "ac564631ef33d7def7b9339daad4a3e0");
            return;
        }
        // No guard here; TextView resolves the id itself, and an unknown id makes the resource
        // lookup throw.
        remindText.setText(i);
    }

    public final TextView getIllustrationDetailView() {
        // Returns the cached view itself, so callers can style it beyond what these setters offer.
        return remindText;
    }

    public final ImageView getIllustrationImg() {
        return headerImage;
    }
}

/*
 * Shows a dialog with a top text, a middle button and a bottom text, each with an optional click
 * callback. Callers fill a Builder, whose build() copies the non-empty texts into the fragment's
 * arguments Bundle and hands the three listeners straight to the new instance's fields. onCreate
 * applies the dialog style, onCreateView inflates the layout, and onViewCreated reads the texts
 * back from the arguments and wires every click. Tapping the outer area dismisses the dialog; the
 * middle button and bottom text run their listener and then dismiss, while the top text only runs
 * its listener. Each method first asks PatchProxy whether to dispatch the call elsewhere, and runs
 * its own body only when it does not.
 */
package com.meituan.passport.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.view.PassportButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingleButtonDialog extends DialogFragment {


    /**
     * Static hook checked by every PatchProxy.isSupport call in this class; the Builder and each
     * anonymous listener below declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These start null and are filled only in onViewCreated from the arguments Bundle; a key that
     * build() left out keeps its field null, and setText(null) then shows an empty view.
     */
    private String txtTop;
    private String txtMiddle;
    private CharSequence txtBottom;
    /**
     * Package-visible so Builder.build() can assign them directly; they are not stored in the
     * arguments, so an instance the framework recreates from its Bundle has them null, and the
     * null checks in the click handlers then skip the callback.
     */
    View.OnClickListener mTopClickListener;
    View.OnClickListener mMiddleClickListener;
    View.OnClickListener mBottomClickListener;


    /**
     * Collects texts and listeners through chained setters that return the same Builder; nothing
     * is checked until build().
     */
    public static final class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String txtTop;
        private String txtMiddle;
        private CharSequence txtBottom;
        private View.OnClickListener mTopClickListener;
        private View.OnClickListener mMiddleClickListener;
        private View.OnClickListener mBottomClickListener;

        /**
         * Static factory; when not dispatched through PatchProxy it returns a fresh Builder with
         * every field null.
         */
        public static Builder create() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e3c12c6b2af187ae48509e50ce3bc677", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e3c12c6b2af187ae48509e50ce3bc677");
            } else {
                return new Builder();
            }
        }

        public final Builder setTopText(String txtTop) {
            this.txtTop = txtTop;
            return this;
        }

        public final Builder setMiddleText(String txtMiddle) {
            this.txtMiddle = txtMiddle;
            return this;
        }

        /**
         * Takes a CharSequence rather than a String so styled text can reach the bottom view;
         * build() keeps it with putCharSequence.
         */
        public final Builder setBottomText(CharSequence txtBottom) {
            this.txtBottom = txtBottom;
            return this;
        }

        public final Builder setTopClickListener(View.OnClickListener topClickListener) {
            mTopClickListener = topClickListener;
            return this;
        }

        public final Builder setBottomClickListener(View.OnClickListener bottomClickListener) {
            mBottomClickListener = bottomClickListener;
            return this;
        }

        public final Builder setMiddleClickListener(View.OnClickListener middleClickListener) {
            mMiddleClickListener = middleClickListener;
            return this;
        }

        /**
         * Texts go into the arguments only when non-empty, so setTopText("") leaves no txtTop key
         * and the top view ends up blank, the same as never calling setTopText. A Builder can be
         * built more than once; each call makes a new dialog sharing the same listener objects.
         */
        public final SingleButtonDialog build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1fac389f6c74ff09692d214dee0e7a5", 4611686018427387904L)) {
                return (SingleButtonDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1fac389f6c74ff09692d214dee0e7a5");
            } else {
                SingleButtonDialog dialog = new SingleButtonDialog();
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(txtTop)) {
                    bundle.putString("txtTop", txtTop);
                }
                if (!TextUtils.isEmpty(txtMiddle)) {
                    bundle.putString("txtMiddle", txtMiddle);
                }
                if (!TextUtils.isEmpty(txtBottom)) {
                    bundle.putCharSequence("txtBottom", txtBottom);
                }
                // Arguments are attached before the fragment is added; onViewCreated reads them
                // back under the same three keys.
                dialog.setArguments(bundle);
                dialog.mTopClickListener = mTopClickListener;
                dialog.mMiddleClickListener = mMiddleClickListener;
                dialog.mBottomClickListener = mBottomClickListener;
                return dialog;
            }
        }
    }

    /**
     * setStyle runs here because DialogFragment applies the style when it creates its dialog,
     * which happens after onCreate, so a later call would not change the shown dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7873ef17ef885942346d87feeadb36c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7873ef17ef885942346d87feeadb36c7");
        } else {
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NORMAL, R.style.PassportDialogFragment);
        }
    }

    /**
     * Inflates without attaching to the container; texts and clicks are filled in later by
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "696cfc3f3f48aa18844068e9c0153a42", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "696cfc3f3f48aa18844068e9c0153a42");
        } else {
            return inflater.inflate(R.layout.passport_single_dialog, container, false);
        }
    }

    /**
     * Texts are read from the arguments rather than kept from the Builder, so they come back when
     * the fragment is recreated.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "98596c533a79c39327d1354bfc786aa3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "98596c533a79c39327d1354bfc786aa3");
        } else {
            super.onViewCreated(view, savedInstanceState);

            // A fragment made with the plain constructor instead of build() has no arguments, so
            // all three texts stay null.
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle.containsKey("txtTop")) {
                    txtTop = (String) bundle.get("txtTop");
                }
                if (bundle.containsKey("txtBottom")) {
                    txtBottom = (CharSequence) bundle.get("txtBottom");
                }
                if (bundle.containsKey("txtMiddle")) {
                    txtMiddle = (String) bundle.get("txtMiddle");
                }

            }

            TextView mTxtTop = (TextView) view.findViewById(R.id.txt_single_button_dialog_top);
            PassportButton mBtnMiddle = (PassportButton) view.findViewById(R.id.btn_single_button_dialog_middle);
            TextView mTxtBottom = (TextView) view.findViewById(R.id.txt_bottom_single_button_dialog_bottom);
            LinearLayout mOutside = (LinearLayout) view.findViewById(R.id.ly_single_button_dialog);
            LinearLayout mContent = (LinearLayout) view.findViewById(R.id.ly_single_button_dialog_space);

            mTxtTop.setText(txtTop);
            mBtnMiddle.setText(txtMiddle);
            mTxtBottom.setText(txtBottom);

            // A tap that reaches the outer container closes the dialog; dismissAllowingStateLoss
            // keeps a tap that arrives after the host saved its state from throwing.
            mOutside.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2ff761f60afc8db16153f801527013e5", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2ff761f60afc8db16153f801527013e5");
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });

       /*
       consume clicks on the content area so they do not dismiss the dialog
        */
            mContent.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b5d58e35ae4a0e092b3e6852df4154bc", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b5d58e35ae4a0e092b3e6852df4154bc");
                    }
                }
            });
            // The top text runs its callback but leaves the dialog open, so closing after a top
            // tap is left to the listener.
            mTxtTop.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "af9e2d0e5b322f82bf38d8fe8e892c73", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "af9e2d0e5b322f82bf38d8fe8e892c73");
                    } else {
                        if (mTopClickListener != null) {
                            mTopClickListener.onClick(v);
                        }
                    }
                }
            });
            // The callback runs before dismissal, so it still sees the dialog attached; if it
            // throws, the dismiss call is never reached and the dialog stays open.
            mBtnMiddle.setClickAction(new ClickAction() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fe269d9652e92868a1a06eef3713bdcb", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fe269d9652e92868a1a06eef3713bdcb");
                    } else {
                        if (mMiddleClickListener != null) {
                            mMiddleClickListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            });
            // Same order as the middle button: the optional callback first, then dismissal, which
            // happens even when no listener was set.
            mTxtBottom.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f1ece0018b2cbbf2bbb8f9299dc44c7a", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f1ece0018b2cbbf2bbb8f9299dc44c7a");
                    } else {
                        if (mBottomClickListener != null) {
                            mBottomClickListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    /**
     * Falls back to a raw transaction when the normal show path throws, such as an
     * IllegalStateException from committing after the host saved its state;
     * commitAllowingStateLoss then adds the fragment under the same tag, at the cost that this add
     * is not recorded in the saved state.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "3f47344d699b9245f98478d11e4e5248", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "3f47344d699b9245f98478d11e4e5248");
        } else {
            try {
                super.show(manager, tag);
            } catch (Exception ex) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * These replace a listener at any time, even after the dialog is shown, because the click
     * handlers read the fields on each tap rather than capturing them once.
     */
    public final void setTopClickListener(View.OnClickListener topClickListener) {
        this.mTopClickListener = topClickListener;
    }

    public final void setBottomClickListener(View.OnClickListener bottomClickListener) {
        this.mBottomClickListener = bottomClickListener;
    }

    public final void setMiddleClickListener(View.OnClickListener middleClickListener) {
        this.mMiddleClickListener = middleClickListener;
    }

}

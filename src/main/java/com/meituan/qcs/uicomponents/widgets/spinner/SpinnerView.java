/*
 * Implements a tappable title bar that opens a full-width drop-down list beneath itself, with an
 * indicator icon that plays open and close animations. A touch-up on the view calls toggle, which
 * opens or closes the list depending on the integer state field. The animation listeners move that
 * field between closed, animating and opened, and show refuses to open while it reads animating.
 * The list lives in an AnimatedPopupContent inside the inner DropDownPopup; dismissing the popup
 * plays a quit animation, and the window is removed only when that animation reports its end.
 * Picking an item, or calling setSelectedPosition or setAdapter, marks the adapter's selected row
 * and copies that item's text into the title, and most methods first run a PatchProxy check that
 * can send the call to PatchProxy.accessDispatch and skip the body.
 */
package com.meituan.qcs.uicomponents.widgets.spinner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.uicomponents.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * RelativeLayout whose children come from the qcs_spinner_title layout; it owns one DropDownPopup
 * for its whole life, created in the constructor, so the popup is non-null after construction
 * unless the redirect branch for view setup is taken.
 */
public final class SpinnerView extends RelativeLayout {
    /**
     * Static ChangeQuickRedirect consulted by the PatchProxy.isSupport checks in this class's
     * methods; when a check succeeds, the call is handed to PatchProxy.accessDispatch with the
     * same arguments and the method body does not run.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "QcsSpinner";

    // Arrow animation states: closed (0), animating (1), opened (2).
    private int stateClosed;
    /**
     * Current arrow state, compared in toggle and show against the literal codes; after its
     * constructor default of closed it is written only by the open and close animation listeners.
     */
    private int state;
    /**
     * Last position requested through setSelectedPosition, default 0; it is kept even when it
     * cannot be applied yet, so setAdapter can apply it once items exist.
     */
    private int selectedPosition;
    private int stateOpened;
    /**
     * Created once in the constructor; every public method that opens, closes or configures the
     * list goes through this popup.
     */
    private DropDownPopup popup;
    private TextView titleView;
    private ImageView indicatorIcon;
    /**
     * Loaded from resources in the constructor; besides animating the icon, its listener is what
     * drives the state field, so the state only changes when one of the two animations starts or
     * ends.
     */
    private Animation openAnimation;
    private Animation closeAnimation;
    private int stateAnimating;
    /**
     * Optional caller listener, forwarded from the internal click handler before the title is
     * updated; null means clicks only update the selection and close the list.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Gives callers the ListView inside the popup's animated content, the same list that
     * setAdapter fills and that carries the internal item-click handler; replacing that handler
     * here would also drop the title update and dismissal, which setOnItemClickListener keeps.
     */
    public final ListView getListView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2df220eb808ee8ae85bab146b76e1b2a", 4611686018427387904L)) {
            return (ListView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2df220eb808ee8ae85bab146b76e1b2a");
        }
        return this.popup.listView;
    }

    private void toggle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97096cc31232fd46109faae8e8ae8bb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97096cc31232fd46109faae8e8ae8bb9");
            return;
        }
        // Closed (0) opens and opened (2) closes; while the arrow is animating (1) a tap does
        // nothing, so a quick second tap cannot start another transition before the first one
        // finishes.
        int currentState = this.state;
        if (currentState == 0) {
            show();
        } else if (currentState == 2) {
            hide();
        }
    }

    public final void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f1ba22ea11350a1560a5acfa7694f691", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f1ba22ea11350a1560a5acfa7694f691");
            return;
        }
        DropDownPopup dropDownPopup = this.popup;
        // Opens only when the popup exists, is not on screen and the arrow is not mid-animation;
        // isShowing stays true during the quit animation because the window is removed only in
        // superDismiss, so a tap while it closes does not show it again.
        if (dropDownPopup != null && !dropDownPopup.isShowing() && this.state != 1) {
            // The arrow animation starts before the window appears; its onAnimationStart moves
            // state to animating and onAnimationEnd moves it to opened.
            this.indicatorIcon.startAnimation(this.openAnimation);
            DropDownPopup dropDownPopup2 = this.popup;
            // Same steps as DropDownPopup.show(View), run inline under that method's redirect
            // check: the popup is anchored below this view at x offset 0 and y offset
            // verticalOffset.
            if (PatchProxy.isSupport(new Object[]{this}, dropDownPopup2, dropDownPopup2.quickRedirect, false, "d6aff1c417542900e1b49858f095c13d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{this}, dropDownPopup2, dropDownPopup2.quickRedirect, false, "d6aff1c417542900e1b49858f095c13d");
            } else {
                dropDownPopup2.showAsDropDown(this, 0, dropDownPopup2.verticalOffset);
            }
        }
    }

    public final void hide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3370f4ac1a664e5f8cbf1197d5f50dd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3370f4ac1a664e5f8cbf1197d5f50dd3");
            return;
        }
        DropDownPopup dropDownPopup = this.popup;
        // Nothing happens when the popup is already gone; popup.dismiss() only starts the
        // content's quit animation, and the window stays until onDismissEnd calls superDismiss.
        if (dropDownPopup != null && dropDownPopup.isShowing()) {
            this.indicatorIcon.startAnimation(this.closeAnimation);
            this.popup.dismiss();
        }
    }

    public final void setDropDownVerticalOffset(int offset) {
        Object[] objArr = {Integer.valueOf(offset)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5cbd7d86cf5482119b21a96da9f51df0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5cbd7d86cf5482119b21a96da9f51df0");
            return;
        }
        DropDownPopup dropDownPopup = this.popup;
        if (dropDownPopup != null) {
            // verticalOffset is read on each show, so a new value applies the next time the list
            // opens, not to a popup already on screen.
            dropDownPopup.verticalOffset = offset;
        }
    }

    public final void setAdapter(SpinnerAdapter spinnerAdapter) {
        Object[] objArr = {spinnerAdapter};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "24a982b108b9278943389bca0570ae0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "24a982b108b9278943389bca0570ae0c");
            return;
        }
        // The adapter is cast back to SpinnerAdapter by the selection steps and the click handler,
        // so the list's adapter must be of that type.
        this.popup.listView.setAdapter(spinnerAdapter);
        DropDownPopup dropDownPopup = this.popup;
        int selectedPosition = this.selectedPosition;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(selectedPosition)}, dropDownPopup, dropDownPopup.quickRedirect, false, "011ee912011361ff43fb13474557f790", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(selectedPosition)}, dropDownPopup, dropDownPopup.quickRedirect, false, "011ee912011361ff43fb13474557f790");
            return;
        }
        // Same steps as DropDownPopup.updateSelection: the stored selectedPosition is applied only
        // if it is a valid index for the new adapter. Example: with selectedPosition 2 and 5
        // items, row 2 is selected and checked and its text becomes the title; with 2 items
        // nothing is applied and the title keeps its old text.
        SpinnerAdapter listAdapter = (SpinnerAdapter) dropDownPopup.listView.getAdapter();
        if (listAdapter != null && listAdapter.getCount() > selectedPosition) {
            dropDownPopup.listView.setSelection(selectedPosition);
            dropDownPopup.listView.setItemChecked(selectedPosition, true);
            listAdapter.setSelectedItem(selectedPosition);
            setPrompt(listAdapter.getItemText(selectedPosition));
        }
    }

    /**
     * PopupWindow whose content is an AnimatedPopupContent; dismissal is split in two, dismiss
     * starting the content's quit animation and superDismiss removing the window once that
     * animation ends. As an inner class it reaches back into SpinnerView to play the arrow's close
     * animation and to set the title.
     */
    final class DropDownPopup extends PopupWindow {
        public static ChangeQuickRedirect quickRedirect;
        private static final int ANIMATION_DURATION = 300;
        private AnimatedPopupContent animatedContent;
        /**
         * Optional listener run before dismissal when the content reports a tap on its gray area;
         * set through SpinnerView.setOnClickGrayAreaListener, and when null the tap only
         * dismisses.
         */
        private View.OnClickListener grayAreaListener;
        /**
         * The content's list, captured once in initPopup; left package-private so SpinnerView
         * reads it directly.
         */
        ListView listView;
        /**
         * Y offset in pixels for showAsDropDown, default 0; negative values move the list up over
         * the anchor.
         */
        int verticalOffset;

        private DropDownPopup(Context context) {
            Object[] objArr = {SpinnerView.this, context};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d9c351240bb6154aa7ba1568df6f80f5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d9c351240bb6154aa7ba1568df6f80f5");
                return;
            }
            // initPopup builds the content and sets the size; touchable and outside-touchable let
            // the window receive touches both on the list and outside it.
            initPopup(context);
            setTouchable(true);
            setOutsideTouchable(true);
            // Style 0 turns off the PopupWindow's own window animation, leaving the content's
            // animation as the only visible transition.
            setAnimationStyle(0);
        }

        private void initPopup(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "88ab18bf6f7eae11d47820da460509f9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "88ab18bf6f7eae11d47820da460509f9");
                return;
            }
            this.animatedContent = new AnimatedPopupContent(context);
            // The duration of 300 is set once here and applies to the content's animations for the
            // life of the popup.
            this.animatedContent.setAnimationDuration(ANIMATION_DURATION);
            this.animatedContent.setOnClickOnGrayArea(new OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onClick(View view) {
                    Object[] objArr = {view};
                    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2c1728d8c73a018f52f5190f5e4a901e", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2c1728d8c73a018f52f5190f5e4a901e");
                        return;
                    }
                    // The external gray-area listener runs first, then the popup starts its
                    // animated dismissal whether or not a listener is set.
                    if (DropDownPopup.this.grayAreaListener != null) {
                        DropDownPopup.this.grayAreaListener.onClick(view);
                    }
                    DropDownPopup.this.dismiss();
                }
            });
            // Links the content's quit animation back to this popup: the start of the exit plays
            // the arrow's close animation and its end removes the window.
            this.animatedContent.setQuitAnimationListener(new AnimatedPopupContent.PopupCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onDismissStart() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "930010e9ac19866a34ff41af45b06e80", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "930010e9ac19866a34ff41af45b06e80");
                        return;
                    }
                    // Plays the arrow's close animation whenever the content reports the start of
                    // its exit, so a gray-area tap or an item click, which do not go through
                    // hide(), also produces the close animation and the matching state change.
                    SpinnerView.this.indicatorIcon.startAnimation(SpinnerView.this.closeAnimation);
                }

                @Override
                public final void onDismissEnd() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "07664eabf4a492d6d04fbac3e569123a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "07664eabf4a492d6d04fbac3e569123a");
                        return;
                    }
                    // The one call path that reaches PopupWindow.dismiss; because it runs only
                    // after the quit animation, isShowing reports true for the whole exit.
                    DropDownPopup.this.superDismiss();
                }
            });
            // Taken from the content before setContentView so that SpinnerView can attach an
            // adapter and a click handler right after construction.
            this.listView = this.animatedContent.getListView();
            // A full-width popup that is as tall as its content.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(this.animatedContent);
        }

        public final void show(@NonNull View view) {
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d6aff1c417542900e1b49858f095c13d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d6aff1c417542900e1b49858f095c13d");
                return;
            }
            // Anchors the popup's top-left corner below view, shifted down by verticalOffset
            // pixels.
            showAsDropDown(view, 0, this.verticalOffset);
        }

        // Plays the quit animation; the popup itself is dismissed once it ends.
        @Override
        public final void dismiss() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f22ec17d6fac9b24ca1538e28ac9acb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f22ec17d6fac9b24ca1538e28ac9acb");
                return;
            }
            // hide, the gray-area handler and item clicks all end up here, so none of them removes
            // the window immediately; removal waits for onDismissEnd.
            this.animatedContent.quitWithAnimation();
        }

        public final ListView getListView() {
            return this.listView;
        }

        /**
         * Applies position only when the list's adapter is a non-null SpinnerAdapter with more
         * than position items: it scrolls to the row, checks it, tells the adapter which item is
         * selected and sets SpinnerView's title to the item text. Example: position 4 with 4 items
         * is skipped, since 4 is not below 4.
         */
        private void updateSelection(int position) {
            Object[] objArr = {Integer.valueOf(position)};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "011ee912011361ff43fb13474557f790", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "011ee912011361ff43fb13474557f790");
                return;
            }
            SpinnerAdapter spinnerAdapter = (SpinnerAdapter) this.listView.getAdapter();
            if (spinnerAdapter != null && spinnerAdapter.getCount() > position) {
                this.listView.setSelection(position);
                this.listView.setItemChecked(position, true);
                spinnerAdapter.setSelectedItem(position);
                SpinnerView.this.setPrompt(spinnerAdapter.getItemText(position));
            }
        }

        /**
         * Gives the quit callback access to PopupWindow.dismiss, which the override above replaces
         * with the animated version.
         */
        private void superDismiss() {
            super.dismiss();
        }
    }

    /**
     * Installs the handler that forwards clicks on the popup's list, then updates the selection
     * and closes the list; the constructor performs the same installation inline under the same
     * redirect check.
     */
    private void initItemClickListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4f7d5e9cd6d897bec0a85ce0ab9ac63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4f7d5e9cd6d897bec0a85ce0ab9ac63");
        } else {
            this.popup.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Object[] objArr = {adapterView, view, Integer.valueOf(position), new Long(id)};
                    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b7734f07241f5537316771dc8b8bc695", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b7734f07241f5537316771dc8b8bc695");
                        return;
                    }
                    // The caller's listener runs before the adapter and title change, so inside it
                    // the title still shows the previous choice.
                    if (SpinnerView.this.itemClickListener != null) {
                        SpinnerView.this.itemClickListener.onItemClick(adapterView, view, position, id);
                    }
                    // The clicked position is not checked against getCount, and selectedPosition
                    // is left unchanged, so a later setAdapter reapplies the last value given to
                    // setSelectedPosition, not the last clicked row.
                    SpinnerAdapter spinnerAdapter = (SpinnerAdapter) SpinnerView.this.popup.listView.getAdapter();
                    if (spinnerAdapter != null) {
                        spinnerAdapter.setSelectedItem(position);
                        SpinnerView.this.setPrompt(spinnerAdapter.getItemText(position));
                    }
                    // Starts the animated dismissal; the arrow's close animation comes from the
                    // onDismissStart callback because hide() is not called on this path.
                    SpinnerView.this.popup.dismiss();
                }
            });
        }
    }

    /**
     * Inflates the title layout, finds the title text and indicator icon by id and creates the
     * popup; the constructor runs these same steps inline.
     */
    private void initViews(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6e75c678e568424a2acdf5c5bcede324", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6e75c678e568424a2acdf5c5bcede324");
            return;
        }
        // Inflating with this as the root attaches the layout's views as children of this
        // RelativeLayout, so the two findViewById calls search those new children.
        LayoutInflater.from(context).inflate(R.layout.qcs_spinner_title, this);
        this.titleView = (TextView) findViewById(R.id.spinner_title);
        this.indicatorIcon = (ImageView) findViewById(R.id.hit_icon);
        this.popup = new DropDownPopup(context);
    }

    private void initAnimations(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "da4fadbbe520f15a38bedd204833170f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "da4fadbbe520f15a38bedd204833170f");
            return;
        }
        // Each animation gets a listener that updates state, which is what lets toggle and show
        // tell an idle arrow from a moving one.
        this.openAnimation = AnimationUtils.loadAnimation(context, R.anim.qcs_spinner_title_open);
        this.openAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onAnimationEnd(Animation animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9cdfb50c55693fe3661355f147924a98", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9cdfb50c55693fe3661355f147924a98");
                    return;
                }
                SpinnerView.this.state = SpinnerView.this.stateOpened;
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7530d802dce9b24d238544c1b01a579b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7530d802dce9b24d238544c1b01a579b");
                    return;
                }
                // The open animation is expected to start from closed; from any other state it is
                // cancelled, but state is still set to animating.
                if (SpinnerView.this.state != SpinnerView.this.stateClosed) {
                    animation.cancel();
                }
                // state reaches opened only in onAnimationEnd, so toggle ignores taps until the
                // arrow has finished its open animation.
                SpinnerView.this.state = SpinnerView.this.stateAnimating;
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        this.closeAnimation = AnimationUtils.loadAnimation(context, R.anim.qcs_spinner_title_close);
        this.closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onAnimationEnd(Animation animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9eccd1c9a041eab4836512841eb5139f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9eccd1c9a041eab4836512841eb5139f");
                    return;
                }
                SpinnerView.this.state = SpinnerView.this.stateClosed;
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7abf73643ce4d95f89dcf67e4ad63a2c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7abf73643ce4d95f89dcf67e4ad63a2c");
                    return;
                }
                // Mirror of the open case: the close animation is expected to start from opened
                // and is cancelled from any other state, and state still becomes animating.
                if (SpinnerView.this.state != SpinnerView.this.stateOpened) {
                    animation.cancel();
                }
                SpinnerView.this.state = SpinnerView.this.stateAnimating;
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Sets the title text directly; selection updates also call this with the adapter's
     * getItemText, so a later selection overwrites a prompt set here.
     */
    public final void setPrompt(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "417eb899b7d61ca252f65a5e431a7e57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "417eb899b7d61ca252f65a5e431a7e57");
            return;
        }
        this.titleView.setText(charSequence);
    }

    /**
     * Resolves the string resource through TextView.setText(int), with the same overwrite rule as
     * the CharSequence version.
     */
    public final void setPrompt(@StringRes int resId) {
        Object[] objArr = {Integer.valueOf(resId)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "478829bb466dcbe833148c630968eb2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "478829bb466dcbe833148c630968eb2b");
            return;
        }
        this.titleView.setText(resId);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Only stored; the internal click handler reads it at each click, so it can be set or
        // replaced at any time, and null turns forwarding off.
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Stores position even when it cannot be applied yet. Example: setSelectedPosition(3) with no
     * adapter only stores 3; a later setAdapter with 4 items then selects row 3 and sets the
     * title, while with 3 items it is skipped.
     */
    public final void setSelectedPosition(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "99d1c0a99fa907eba7cc176477171336", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "99d1c0a99fa907eba7cc176477171336");
            return;
        }
        this.selectedPosition = position;
        DropDownPopup dropDownPopup = this.popup;
        int selectedPosition = this.selectedPosition;
        // Same steps as DropDownPopup.updateSelection with the redirect test inverted: the body
        // runs when no redirect applies, and the dispatch at the end runs otherwise.
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(selectedPosition)}, dropDownPopup, dropDownPopup.quickRedirect, false, "011ee912011361ff43fb13474557f790", 4611686018427387904L)) {
            SpinnerAdapter spinnerAdapter = (SpinnerAdapter) dropDownPopup.listView.getAdapter();
            if (spinnerAdapter != null && spinnerAdapter.getCount() > selectedPosition) {
                dropDownPopup.listView.setSelection(selectedPosition);
                dropDownPopup.listView.setItemChecked(selectedPosition, true);
                spinnerAdapter.setSelectedItem(selectedPosition);
                setPrompt(spinnerAdapter.getItemText(selectedPosition));
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{Integer.valueOf(selectedPosition)}, dropDownPopup, dropDownPopup.quickRedirect, false, "011ee912011361ff43fb13474557f790");
    }

    public final void setOnClickGrayAreaListener(OnClickListener onClickListener) {
        Object[] objArr = {onClickListener};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d5769decb061baade00b9eb19fd0541c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d5769decb061baade00b9eb19fd0541c");
            return;
        }
        // Stored on the popup and read at each gray-area tap, so it can be set before or after the
        // list is shown.
        this.popup.grayAreaListener = onClickListener;
    }

    /**
     * Returning true on down is what makes this view
     * receive the rest of the gesture, so the up that toggles arrives. Other actions, including
     * cancel, fall through to RelativeLayout.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8d1518bdcdb72ca36f8570c1be7753e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8d1518bdcdb72ca36f8570c1be7753e")).booleanValue();
        }
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // After toggling, the up event is still handed to RelativeLayout, and its result
            // becomes the return value.
            if (action == MotionEvent.ACTION_UP) {
                toggle();
            }
            return super.onTouchEvent(motionEvent);
        }
        return true;
    }

    public SpinnerView(Context context) {
        // Delegates to the two-argument constructor, so all setup, including the popup and
        // animations, is complete before this constructor's own redirect check runs.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "17486a35271fee768bd498addf8d5ef5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "17486a35271fee768bd498addf8d5ef5");
        }
    }

    public SpinnerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c6e451ec2e7dd25b7c83ffa7e9815198", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c6e451ec2e7dd25b7c83ffa7e9815198");
            return;
        }
        // The view starts closed with selection 0, so the first tap opens the list and setAdapter
        // first applies row 0.
        this.stateClosed = 0;
        this.stateOpened = 2;
        this.stateAnimating = 1;
        this.state = 0;
        this.selectedPosition = 0;
        // Same steps as initViews under that method's redirect check; the popup must exist before
        // the next block, which attaches the click handler to popup.listView.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "6e75c678e568424a2acdf5c5bcede324", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "6e75c678e568424a2acdf5c5bcede324");
        } else {
            LayoutInflater.from(context).inflate(R.layout.qcs_spinner_title, this);
            this.titleView = (TextView) findViewById(R.id.spinner_title);
            this.indicatorIcon = (ImageView) findViewById(R.id.hit_icon);
            this.popup = new DropDownPopup(context);
        }
        // Same steps as initItemClickListener: forward to the caller's listener, update the
        // adapter and title, then start the animated dismissal.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d4f7d5e9cd6d897bec0a85ce0ab9ac63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d4f7d5e9cd6d897bec0a85ce0ab9ac63");
        } else {
            this.popup.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Object[] objArr = {adapterView, view, Integer.valueOf(position), new Long(id)};
                    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b7734f07241f5537316771dc8b8bc695", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b7734f07241f5537316771dc8b8bc695");
                        return;
                    }
                    if (SpinnerView.this.itemClickListener != null) {
                        SpinnerView.this.itemClickListener.onItemClick(adapterView, view, position, id);
                    }
                    SpinnerAdapter spinnerAdapter = (SpinnerAdapter) SpinnerView.this.popup.listView.getAdapter();
                    if (spinnerAdapter != null) {
                        spinnerAdapter.setSelectedItem(position);
                        SpinnerView.this.setPrompt(spinnerAdapter.getItemText(position));
                    }
                    SpinnerView.this.popup.dismiss();
                }
            });
        }
        // Same steps as initAnimations; when this redirect is taken, the constructor returns
        // without loading the animations here.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "da4fadbbe520f15a38bedd204833170f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "da4fadbbe520f15a38bedd204833170f");
            return;
        }
        this.openAnimation = AnimationUtils.loadAnimation(context, R.anim.qcs_spinner_title_open);
        this.openAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onAnimationEnd(Animation animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9cdfb50c55693fe3661355f147924a98", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9cdfb50c55693fe3661355f147924a98");
                    return;
                }
                SpinnerView.this.state = SpinnerView.this.stateOpened;
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7530d802dce9b24d238544c1b01a579b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7530d802dce9b24d238544c1b01a579b");
                    return;
                }
                // As in initAnimations, opening is expected from closed; from any other state the
                // animation is cancelled, and state becomes animating either way.
                if (SpinnerView.this.state != SpinnerView.this.stateClosed) {
                    animation.cancel();
                }
                SpinnerView.this.state = SpinnerView.this.stateAnimating;
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        this.closeAnimation = AnimationUtils.loadAnimation(context, R.anim.qcs_spinner_title_close);
        this.closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onAnimationEnd(Animation animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9eccd1c9a041eab4836512841eb5139f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9eccd1c9a041eab4836512841eb5139f");
                    return;
                }
                // Reaching closed again lets the next tap through toggle open the list.
                SpinnerView.this.state = SpinnerView.this.stateClosed;
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7abf73643ce4d95f89dcf67e4ad63a2c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7abf73643ce4d95f89dcf67e4ad63a2c");
                    return;
                }
                // Closing is expected from opened; from any other state the animation is cancelled
                // before state is set to animating.
                if (SpinnerView.this.state != SpinnerView.this.stateOpened) {
                    animation.cancel();
                }
                SpinnerView.this.state = SpinnerView.this.stateAnimating;
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
    }
}

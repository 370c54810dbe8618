/*
 * Shows the listen-order-type setting as a tappable row and opens a Flutter page when the row is
 * tapped. The constructor looks up the Flutter router once. onViewCreated wires the click area to
 * this fragment and caches the description view, which showOrderType later fills. onClick checks
 * that there is an activity and a router, notifies the optional OrderTypeListener, reports the
 * click and then navigates. The generic load callbacks inherited from the base fragment do nothing
 * here.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.ordertype;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.OrderTypeSetting;
import com.meituan.qcs.r.module.worksetting.report.WorkSettingReporter;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListenOrderTypeFragment extends AbsWorkSettingFragment implements View.OnClickListener {
    /**
     * Static patch hook shared by every guarded method below. When PatchProxy.isSupport reports a
     * patch for a method, accessDispatch runs the patch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ListenOrderTypeFragment";

    /**
     * May be null. onClick returns early without a router, so a missing router turns taps into
     * no-ops rather than crashes.
     */
    @Nullable
    private IFlutterRouter flutterRouter;

    /**
     * Optional and public, so it can be set directly or through setOrderTypeListener. It is only
     * read in onClick, where null is tolerated.
     */
    public OrderTypeListener orderTypeListener;

    /**
     * Null until onViewCreated runs. showOrderType checks for this, so a setting delivered before
     * the view exists is dropped, not cached.
     */
    private TextView descView;

    public ListenOrderTypeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddd0bed57bd6387b7549027fea3d7304", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddd0bed57bd6387b7549027fea3d7304");
            return;
        }
        // The router is resolved once per fragment instance, not on each click.
        flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2f0e383edfaf7fc2e37ac30085fc6e43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2f0e383edfaf7fc2e37ac30085fc6e43");
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b9ac5860a98091246f63ee38fe5b419d", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b9ac5860a98091246f63ee38fe5b419d");
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.worksetting_fragment_listen_order_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dd67cd99d4474adced4a0884c01dc196", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dd67cd99d4474adced4a0884c01dc196");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Taps on the whole click_view area come to onClick, not only taps on the text.
        View clickArea = view.findViewById(R.id.click_view);
        clickArea.setOnClickListener(this);
        descView = (TextView) view.findViewById(R.id.setting_order_type_desc);
    }

    /**
     * The three overrides below are final and empty, so load results never change this row; only
     * showOrderType updates the description.
     */
    @Override
    public final void onLoadFailed(ApiException e) {
    }

    @Override
    public final void onLoadSucceeded(Object response) {
    }

    @Override
    public final void onSettingLoaded(OrderTypeSetting orderTypeSetting) {
    }

    @Override
    public final void showOrderType(OrderTypeSetting orderType) {
        if (PatchProxy.isSupport(new Object[]{orderType}, this, changeQuickRedirect, false, "d0550aefdd16f0a1352d796991a42717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderType}, this, changeQuickRedirect, false, "d0550aefdd16f0a1352d796991a42717");
            return;
        }
        // A null setting leaves whatever text is already shown.
        if (orderType == null) {
            return;
        }
        if (descView != null) {
            // A null or empty orderTypeDesc clears the row to "". For example, a desc of null
            // shows blank text instead of the literal "null".
            descView.setText(TextUtils.isEmpty(orderType.orderTypeDesc) ? "" : orderType.orderTypeDesc);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "97da5c91e641a6aa50fda61b60d51ebd", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "97da5c91e641a6aa50fda61b60d51ebd");
            return;
        }
        // No activity means the fragment is not attached, and no router means there is nowhere to
        // go. In either case the listener is not called and no click is reported.
        if (getActivity() == null || flutterRouter == null) {
            return;
        }

        // The listener runs before the report and the navigation, so it can prepare state before
        // the Flutter page opens.
        if (orderTypeListener != null) {
            orderTypeListener.onBeforeNavigate();
        }

        WorkSettingReporter.getInstance().reportListenOrderTypeClick();
        // Opens the Flutter route "workSettingListenOrderType" with an empty string as the extra
        // argument.
        flutterRouter.startFlutterActivity(getActivity(), "workSettingListenOrderType", "");
    }

    public final void setOrderTypeListener(OrderTypeListener orderTypeListener) {
        this.orderTypeListener = orderTypeListener;
    }

    /**
     * Callback that lets the host react just before this fragment navigates away.
     */
    public interface OrderTypeListener {
        /**
         * 跳转页面之前执行
         */
        void onBeforeNavigate();
    }
}

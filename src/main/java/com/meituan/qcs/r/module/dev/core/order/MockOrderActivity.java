/*
 * A developer screen that builds a fake order and injects it into the order pipeline. onCreate
 * fills the form from TimeSource, which stores the last order id and type and the start, end and
 * passenger points. The select buttons open an external place-search app, and onActivityResult
 * writes the picked coordinates back into the form. onMockOrderClick gathers the fields into a
 * SnareInitializer, validates it and saves it back to TimeSource. It then installs
 * MockOrderDataSource as the order data source and an ExceptionListener as the audio source.
 * Finally it enqueues a NewOrderInfoRequest on the dispatch queue.
 */
package com.meituan.qcs.r.module.dev.core.order;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.android.neworder.datasource.AudioSource;
import com.meituan.qcs.r.android.neworder.datasource.request.NewOrderInfoRequest;
import com.meituan.qcs.r.dispatchqueue.internal.DispatchQueue;
import com.meituan.qcs.r.module.base.ActionBarBuilder;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.MockConfig;
import com.meituan.qcs.r.module.toolkit.CityUtils;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;

public class MockOrderActivity extends BaseActivity {
    /**
     * Request codes passed to launchPublicSearch; onActivityResult uses them to decide which
     * fields the picked location fills.
     */
    private static final int REQUEST_START_SELECT = 0x01;
    private static final int REQUEST_END_SELECT = 0x02;
    private static final int REQUEST_PASSENGER_SELECT = 0x03;

    private RadioGroup orderTypeGroup;
    private TextView mockOrderIdView;
    private TextView startNameView;
    private TextView startPoiIdView;
    private TextView startLatView;
    private TextView startLngView;
    private TextView endNameView;
    private TextView endPoiIdView;
    private TextView endLatView;
    private TextView endLngView;
    private TextView passengerLatView;
    private TextView passengerLngView;
    private CheckBox forbiddenNetworkCheckBox;
    /**
     * Source of the stored form values; onMockOrderClick writes the new values back to it, but
     * only after validation passes.
     */
    private TimeSource helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_activity_mock_order);
        helper = new TimeSource(getApplicationContext());
        forbiddenNetworkCheckBox = (CheckBox) findViewById(R.id.order_forbidden_network);
        // The box starts from the flag MockConfig currently holds, so it shows the active setting.
        forbiddenNetworkCheckBox.setChecked(MockConfig.getInstance().isNetworkForbidden());
        forbiddenNetworkCheckBox
                .setOnCheckedChangeListener(ForbiddenNetworkListener.create());
        mockOrderIdView = (TextView) findViewById(R.id.et_mock_order_id);
        // orderId is read as a plain field of TimeSource and is assigned the same way in
        // onMockOrderClick.
        mockOrderIdView.setText(helper.orderId);

        orderTypeGroup = (RadioGroup) findViewById(R.id.order_type);
        // Any stored value other than ASSIGN, including the GRAB default, selects the grab radio
        // button.
        if (helper.preferences.getString("order_type", "GRAB").equals("ASSIGN")) {
            orderTypeGroup.check(R.id.order_type_assign);
        } else {
            orderTypeGroup.check(R.id.order_type_grab);
        }
        startLatView = (TextView) findViewById(R.id.et_start_lat);
        // Coordinates are always written, even when zero, while the POI id and name are set only
        // when non-empty, so those fields otherwise keep their existing text.
        startLatView.setText(String.valueOf(helper.getStartLat()));
        startLngView = (TextView) findViewById(R.id.et_start_lng);
        startLngView.setText(String.valueOf(helper.getStartLng()));
        startPoiIdView = (TextView) findViewById(R.id.et_start_poiid);
        if (!TextUtils.isEmpty(helper.getStartPoiId())) {
            startPoiIdView.setText(helper.getStartPoiId());
        }
        startNameView = (TextView) findViewById(R.id.et_start_name);
        if (!TextUtils.isEmpty(helper.getStartName())) {
            startNameView.setText(helper.getStartName());
        }

        endLatView = (TextView) findViewById(R.id.et_end_lat);
        endLatView.setText(String.valueOf(helper.getEndLat()));
        endLngView = (TextView) findViewById(R.id.et_end_lng);
        endLngView.setText(String.valueOf(helper.getEndLng()));
        endPoiIdView = (TextView) findViewById(R.id.et_end_poiid);
        if (!TextUtils.isEmpty(helper.getEndPoiId())) {
            endPoiIdView.setText(helper.getEndPoiId());
        }
        endNameView = (TextView) findViewById(R.id.et_end_name);
        if (!TextUtils.isEmpty(helper.getEndName())) {
            endNameView.setText(helper.getEndName());
        }

        passengerLatView = (TextView) findViewById(R.id.et_passenger_lat);
        passengerLatView.setText(String.valueOf(helper.getPassengerLat()));
        passengerLngView = (TextView) findViewById(R.id.et_passenger_lng);
        passengerLngView.setText(String.valueOf(helper.getPassengerLng()));

        findViewById(R.id.btn_start_select).setOnClickListener(
                AudioCaptureBase.create(this));
        findViewById(R.id.btn_end_select).setOnClickListener(
                EndSelectListener.create(this));
        findViewById(R.id.btn_passenger_select).setOnClickListener(
                ExceptionEvent.create(this));
        findViewById(R.id.btn_mock_order).setOnClickListener(MockOrderListener.create(this));
    }

    @Override
    public final void initActionBar(ActionBarBuilder builder) {
        super.initActionBar(builder);
        builder.setTitle(R.string.dev_title).setBackVisible(true);
    }

    /**
     * Repeats the checkbox setup from onCreate: the initial state comes from MockConfig and the
     * listener from ForbiddenNetworkListener.
     */
    private void initForbiddenNetworkView() {
        forbiddenNetworkCheckBox = (CheckBox) findViewById(R.id.order_forbidden_network);
        forbiddenNetworkCheckBox.setChecked(MockConfig.getInstance().isNetworkForbidden());
        forbiddenNetworkCheckBox
                .setOnCheckedChangeListener(ForbiddenNetworkListener.create());
    }

    // 保存“模拟时禁止网络”开关的状态
    static void onForbiddenNetworkChanged(CompoundButton button, boolean checked) {
        MockConfig config = MockConfig.getInstance();
        if (config.preferences != null) {
            config.preferences.edit().putBoolean("forbidden_network_during_mock", checked).apply();
        }
    }

    /**
     * Performs the same field population as onCreate, rebinding every view and button listener
     * from TimeSource values.
     */
    private void initOrderViews() {
        mockOrderIdView = (TextView) findViewById(R.id.et_mock_order_id);
        mockOrderIdView.setText(helper.orderId);

        orderTypeGroup = (RadioGroup) findViewById(R.id.order_type);
        // Same ASSIGN-or-grab rule as onCreate, but the type is read through getOrderType.
        if (helper.getOrderType().equals("ASSIGN")) {
            orderTypeGroup.check(R.id.order_type_assign);
        } else {
            orderTypeGroup.check(R.id.order_type_grab);
        }
        startLatView = (TextView) findViewById(R.id.et_start_lat);
        startLatView.setText(String.valueOf(helper.getStartLat()));
        startLngView = (TextView) findViewById(R.id.et_start_lng);
        startLngView.setText(String.valueOf(helper.getStartLng()));
        startPoiIdView = (TextView) findViewById(R.id.et_start_poiid);
        if (!TextUtils.isEmpty(helper.getStartPoiId())) {
            startPoiIdView.setText(helper.getStartPoiId());
        }
        startNameView = (TextView) findViewById(R.id.et_start_name);
        if (!TextUtils.isEmpty(helper.getStartName())) {
            startNameView.setText(helper.getStartName());
        }

        endLatView = (TextView) findViewById(R.id.et_end_lat);
        endLatView.setText(String.valueOf(helper.getEndLat()));
        endLngView = (TextView) findViewById(R.id.et_end_lng);
        endLngView.setText(String.valueOf(helper.getEndLng()));
        endPoiIdView = (TextView) findViewById(R.id.et_end_poiid);
        if (!TextUtils.isEmpty(helper.getEndPoiId())) {
            endPoiIdView.setText(helper.getEndPoiId());
        }
        endNameView = (TextView) findViewById(R.id.et_end_name);
        if (!TextUtils.isEmpty(helper.getEndName())) {
            endNameView.setText(helper.getEndName());
        }

        passengerLatView = (TextView) findViewById(R.id.et_passenger_lat);
        passengerLatView.setText(String.valueOf(helper.getPassengerLat()));
        passengerLngView = (TextView) findViewById(R.id.et_passenger_lng);
        passengerLngView.setText(String.valueOf(helper.getPassengerLng()));

        findViewById(R.id.btn_start_select).setOnClickListener(
                AudioCaptureBase.create(this));
        findViewById(R.id.btn_end_select).setOnClickListener(
                EndSelectListener.create(this));
        findViewById(R.id.btn_passenger_select).setOnClickListener(
                ExceptionEvent.create(this));
        findViewById(R.id.btn_mock_order).setOnClickListener(MockOrderListener.create(this));
    }

    /**
     * REQUEST_START_SELECT makes onActivityResult fill the start fields.
     */
    final void onStartSelectClick(View view) {
        launchPublicSearch(REQUEST_START_SELECT);

    }

    /**
     * The result fills the end fields.
     */
    final void onEndSelectClick(View view) {
        launchPublicSearch(REQUEST_END_SELECT);
    }

    /**
     * The result fills only the passenger coordinates.
     */
    final void onPassengerSelectClick(View view) {
        launchPublicSearch(REQUEST_PASSENGER_SELECT);
    }

    /**
     * Every mock order is built with status 3, whatever the form holds.
     */
    final void onMockOrderClick(View view) {
        final SnareInitializer meta = new SnareInitializer();
        meta.orderId = mockOrderIdView.getText().toString();
        meta.status = 3;
        if (orderTypeGroup.getCheckedRadioButtonId() == R.id.order_type_assign) {
            meta.orderType = "ASSIGN";
        } else {
            meta.orderType = "GRAB";
        }

        // A location is kept only if both latitude and longitude parse to non-zero values, so a
        // point on the equator or prime meridian counts as missing; for example, lat 39.9 with lng
        // 0 leaves startLocation null.
        double slatitude = CityUtils.parseDouble(startLatView.getText()
                .toString());
        double slongitude = CityUtils.parseDouble(startLngView.getText()
                .toString());
        if (slatitude != 0.0D && slongitude != 0.0D) {
            meta.startLocation = new LatLng(slatitude, slongitude);
            // The name and POI id are taken only together with a start location that passed the
            // zero check.
            meta.startName = startNameView.getText().toString();
            meta.startPoiId = startPoiIdView.getText().toString();
        }

        double elatitude = CityUtils.parseDouble(endLatView.getText().toString());
        double elongitude = CityUtils
                .parseDouble(endLngView.getText().toString());
        if (elatitude != 0.0D && elongitude != 0.0D) {
            meta.endLocation = new LatLng(elatitude, elongitude);
            meta.endName = endNameView.getText().toString();
            meta.endPoiId = endPoiIdView.getText().toString();
        }

        // The passenger location is optional: a zero value leaves it null, and the stored
        // passenger entry is then removed below.
        double platitude = CityUtils.parseDouble(passengerLatView.getText()
                .toString());
        double plongitude = CityUtils.parseDouble(passengerLngView.getText()
                .toString());
        if (platitude != 0.0D && plongitude != 0.0D) {
            meta.passengerLocation = new LatLng(platitude, plongitude);
        }

        // The saves below read startLocation and endLocation directly, so a null one would throw
        // unless isValid rejects it first.
        if (!meta.isValid()) {
            QcsToast.show(this, "请输入完整的参数");
            return;
        }

        // Nothing is persisted before this point, so a rejected form never overwrites the stored
        // values.
        helper.orderId = meta.orderId;
        helper.preferences.edit().putString("order_id", meta.orderId).apply();
        helper.preferences.edit().putString("order_type", meta.orderType).apply();
        helper.saveStart(meta.startLocation.latitude, meta.startLocation.longitude, meta.startPoiId, meta.startName);
        helper.saveEnd(meta.endLocation.latitude, meta.endLocation.longitude, meta.endPoiId, meta.endName);
        if (meta.passengerLocation != null) {
            helper.savePassenger(meta.passengerLocation.latitude, meta.passengerLocation.longitude);
        } else {
            // With no passenger point, the passenger_info entry is removed rather than left over
            // from an earlier order.
            helper.preferences.edit().remove("passenger_info").apply();
        }
        // From here on, order calls for meta.orderId are answered by the mock handler, while other
        // ids still go to the remote source.
        OrderDataSource.getInstance().setDataSource(new MockOrderDataSource(meta));

        // 模拟抢单
        AudioSource.getInstance().setDataSource(new ExceptionListener(meta));
        // Builds the incoming order with a fixed countdown of 10 and distance of 1000, copying
        // names, coordinates, remark and type from meta, and marks its source as mock.
        AcceptableOrder order = new AcceptableOrder();
        order.orderId = meta.orderId;
        order.source = "mock";
        order.countdown = 10;
        order.distance = 1000;
        order.remark = meta.remark;
        order.startName = meta.startName;
        order.startLat = meta.startLocation.latitude;
        order.startLng = meta.startLocation.longitude;
        order.endName = meta.endName;
        order.endLat = meta.endLocation.latitude;
        order.endLng = meta.endLocation.longitude;
        order.orderType = meta.orderType;
        NewOrderInfoRequest request = NewOrderInfoRequest.create(order);
        // The order is not shown directly; it is enqueued on the shared DispatchQueue singleton.
        DispatchQueue.getInstance().enqueue(request);
    }


    /**
     * 拉起公共搜索页面
     *
     * @param resId 请求码
     */
    void launchPublicSearch(int resId) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.meituan.android.qcs.location.assistant",
                    "com.meituan.android.qcs.location.assistant.PublicSearchActivity"));
            startActivityForResult(intent, resId);
        } catch (Exception e) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Cancelled or failed picks are ignored. A missing lat or lng extra becomes 0, which
        // onMockOrderClick then treats as no location.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_START_SELECT) {
                startLatView.setText(String.valueOf(i.getDoubleExtra("lat",
                        0)));
                startLngView.setText(String.valueOf(i.getDoubleExtra("lng",
                        0)));
                startNameView.setText(i.getStringExtra("name"));
            } else if (requestCode == REQUEST_END_SELECT) {
                endLatView.setText(String.valueOf(i.getDoubleExtra("lat", 0)));
                endLngView.setText(String.valueOf(i.getDoubleExtra("lng", 0)));
                endNameView.setText(i.getStringExtra("name"));
            } else if (requestCode == REQUEST_PASSENGER_SELECT) {
                passengerLatView
                        .setText(String.valueOf(i.getDoubleExtra("lat", 0)));
                passengerLngView
                        .setText(String.valueOf(i.getDoubleExtra("lng", 0)));
            }
        }
    }
}

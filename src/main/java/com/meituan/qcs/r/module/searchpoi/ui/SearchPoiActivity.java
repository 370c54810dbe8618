/*
 * Runs a place-search screen: the user types a keyword, the text watcher calls the static search,
 * and that asks a presenter for either a default list or keyword matches. The presenter class is
 * chosen from the launch intent. The presenter answers through the show* callbacks, which fill the
 * PoiAdapter list or toggle the empty panel. Tapping a row asks the presenter to select that place
 * and adds it to the history. The presenter then either finishes directly through
 * showCurrentLocation or first asks for confirmation through onPoiSelected's dialog. The chosen
 * place goes back to the caller as the "extra_key_poi" result extra.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.qcs.android.location.interceptor.city.CityLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.base.ActionBarBuilder;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.searchpoi.R;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.rating.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.rating.module.widgets.ItemClickSupport;
import com.meituan.qcs.r.module.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.meituan.qcs.r.navigation.MapProviderManager;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Acts as the contract's view. State is shared between the text watcher, the presenter callbacks
 * and the adapter only through the fields below, all touched on the UI thread by Android
 * callbacks.
 */
public class SearchPoiActivity extends BaseActivity implements View.OnClickListener,
        SearchPoiContract.View, ItemClickSupport.OnItemClickListener {

    /**
     * Most methods start with PatchProxy.isSupport against this field. When that returns true, the
     * arguments go to PatchProxy.accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String LOG_TAG = "SearchPoiActivity";

    /**
     * Request code passed to SelectCityActivity and matched again in onActivityResult to pick out
     * the city result.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 1;

    /**
     * Intent extra keys written by createIntent and read back in initPresenter.
     */
    private static final String EXTRA_SOURCE_TYPE = "extra_source_type";
    private static final String EXTRA_MAP_PROVIDER = "extra_map_provider";

    /**
     * Stays null when the intent lacks EXTRA_SOURCE_TYPE, which is why every presenter call below
     * is null-checked.
     */
    private SearchPoiContract.Presenter presenter;

    private PullToRefreshRecyclerView poiList;
    private PoiAdapter poiAdapter;
    private View emptyPanel;

    private int sourceType;
    /**
     * -1 means not chosen yet. It is overwritten from the intent in initPresenter, and replaced by
     * the MapProviderManager value on the first keyword search if it is not 1 or 2.
     */
    private int mapProvider;
    EditText searchInput;
    private TextView cityNameView;
    private ImageButton clearButton;

    /**
     * Skipped when a patch redirect is active; otherwise it sets the defaults the intent may
     * override later.
     */
    public SearchPoiActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "f6e66dcf51b46112a4c57d96eb49b8b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect,
                    false, "f6e66dcf51b46112a4c57d96eb49b8b2");
            return;
        }
        sourceType = 0;
        mapProvider = -1;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (SearchPoiContract.Presenter) presenter;
    }

    /**
     * Order matters: the views must exist before updateCityFromLocation writes into cityNameView.
     * The presenter is created last, so text events fired before it exists hit the null checks.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect,
                false, "77b31428ac40f861c252d4090fe8e873", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this,
                    patchRedirect, false, "77b31428ac40f861c252d4090fe8e873");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchpoi_activity);
        initViews();
        updateCityFromLocation();
        initPresenter();
    }

    @Override
    public final void initActionBar(ActionBarBuilder actionBarBuilder) {
        if (PatchProxy.isSupport(new Object[]{actionBarBuilder}, this, patchRedirect,
                false, "b0bab408bbbacb77ab312743263ece78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{actionBarBuilder}, this,
                    patchRedirect, false, "b0bab408bbbacb77ab312743263ece78");
            return;
        }
        super.initActionBar(actionBarBuilder);
        actionBarBuilder.setTitle(R.string.searchpoi_title).setBackVisible(true);
    }

    /**
     * Chooses the presenter from the source type and reads the map provider. Each extra is read
     * only when present, so a bare intent leaves presenter null and mapProvider at -1.
     */
    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, "558b0846a7e7b1a9e8a0e537fd31ca4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "558b0846a7e7b1a9e8a0e537fd31ca4a");
            return;
        }
        if (getIntent().hasExtra(EXTRA_SOURCE_TYPE)) {
            final int type = getIntent().getIntExtra(EXTRA_SOURCE_TYPE, -1);
            // Source type 1 selects SearchPoiPresenter and 0 selects SearchPoiPresenter2. Any
            // other value, including the -1 default of getIntExtra, selects
            // DefaultSearchPoiPresenter. Each gets a new SearchPoiModel.
            if (type == 1) {
                setPresenter(new SearchPoiPresenter(this, new SearchPoiModel()));
            } else if (type == 0) {
                setPresenter(new SearchPoiPresenter2(this, new SearchPoiModel()));
            } else {
                setPresenter(new DefaultSearchPoiPresenter(this, new SearchPoiModel()));
            }
            // Attaches the view right after creation. onDestroy detaches it again only when a
            // presenter was built.
            presenter.onAttachView(this);
        }

        if (getIntent().hasExtra(EXTRA_MAP_PROVIDER)) {
            this.mapProvider = getIntent().getIntExtra(EXTRA_MAP_PROVIDER, -1);
        }
    }

    /**
     * Finds the views, wires input and clear-button events, and sets up the list with its adapter,
     * item clicks and a 1dp divider.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, "315f7260666c787df52f70228a8ebdcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "315f7260666c787df52f70228a8ebdcb");
            return;
        }
        cityNameView = findViewById(R.id.tv_city_name);
        emptyPanel = findViewById(R.id.panel_search_empty);
        searchInput = findViewById(R.id.et_search_poi);
        // Every edit runs a search, so clearing the text (clear button, error dialog, city change)
        // reloads the default list.
        searchInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect2;

            @Override
            public final void afterTextChanged(Editable text) {
                if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect2,
                        false, "1e6e4f79fcbfedca93c19ea91ade011d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{text}, this,
                            patchRedirect2, false, "1e6e4f79fcbfedca93c19ea91ade011d");
                    return;
                }
                // Trimming means input of only spaces, for example "   ", becomes "" and takes the
                // default-list path instead of a keyword search.
                search(SearchPoiActivity.this, text.toString().trim());
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        poiList = findViewById(R.id.list_poi);
        // 不加分页加载更多
        poiList.setMode(PullToRefreshBase.Mode.DISABLED);
        final RecyclerView recyclerView = poiList.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new PoiAdapter();
        recyclerView.setAdapter(poiAdapter);
        // Row taps are delivered to onItemClick with the adapter position.
        ItemClickSupport.of(recyclerView).setOnItemClickListener(this);

        CommonDividerDecoration divider = new CommonDividerDecoration();
        // The shared PoiDividerFilter instance decides per row whether the divider is drawn.
        // Colour and height are set on the decoration here.
        final PoiDividerFilter dividerFilter = PoiDividerFilter.instance();
        divider.setDividerCallback(dividerFilter);
        divider.setDrawable(new ColorDrawable(getResources().getColor(R.color.searchpoi_background_divider)));
        divider.setDividerHeight(DisplayUtils.dp2px(this, 1.0F));
        recyclerView.addItemDecoration(divider);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "e1e277aec8a7346575d19fb0d1d496d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "e1e277aec8a7346575d19fb0d1d496d7");
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetachView(this);
        }
    }

    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, "2721ade31314f1ed281ce3a4bf4ad365", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "2721ade31314f1ed281ce3a4bf4ad365");
            return;
        }
        poiList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public final void showPois(List<PoiLocation> pois) {
        if (PatchProxy.isSupport(new Object[]{pois}, this, patchRedirect, false,
                "d31d8c3c11b9134a0703c2e4bcda542b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pois}, this, patchRedirect, false,
                    "d31d8c3c11b9134a0703c2e4bcda542b");
            return;
        }
        if (pois != null && !pois.isEmpty()) {
            PoiAdapter.setPois(poiAdapter, pois);
        }
        // Runs on every path so any refresh indicator is ended even when no data arrived.
        poiList.onRefreshComplete();
    }

    @Override
    public final void showLoadError(@NonNull ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false,
                "070106c645c5905f61a3816123a43d41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false,
                    "070106c645c5905f61a3816123a43d41");
            return;
        }
        // getHistory is used without a null check, so it must return a list, possibly empty.
        final List<PoiLocation> data = PoiHistoryManager.getInstance().getHistory();
        if (!data.isEmpty()) {
            // 显示历史搜索结果
            PoiAdapter.setPois(poiAdapter, data);
        }
        poiList.onRefreshComplete();
    }

    @Override
    public final String getCurrentCity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, "edb0c103ea5972810f13268a158a3c42", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "edb0c103ea5972810f13268a158a3c42");
        }
        return cityNameView.getText().toString();
    }

    @Override
    public final String getSelectedCity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, "c28c6cec178ad6175ff9a309a2240488", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "c28c6cec178ad6175ff9a309a2240488");
        }
        return getString(R.string.searchpoi_no_city);
    }

    @Override
    public final void showSearchResults(List<PoiLocation> pois) {
        if (PatchProxy.isSupport(new Object[]{pois}, this, patchRedirect, false,
                "1d5d6d43dd38c8d6615787b58b0beea0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pois}, this, patchRedirect, false,
                    "1d5d6d43dd38c8d6615787b58b0beea0");
            return;
        }
        if (pois == null || pois.isEmpty()) {
            emptyPanel.setVisibility(View.VISIBLE);
        } else {
            PoiAdapter.setPois(poiAdapter, pois);
            emptyPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showSearchError(@NonNull ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false,
                "55dac08ef4efa50d4c1dce5c20e5061d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false,
                    "55dac08ef4efa50d4c1dce5c20e5061d");
            return;
        }
        // 显示空列表
        emptyPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showCurrentLocation(PoiLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false,
                "3c39ccc20ba66f15a4648ae43f4a5970", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect,
                    false, "3c39ccc20ba66f15a4648ae43f4a5970");
            return;
        }
        finishWithPoi(location);
    }

    @Override
    public final void showSelectError(ApiException e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false,
                "800f7dfd2327c04b0e506a6827b5bd81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false,
                    "800f7dfd2327c04b0e506a6827b5bd81");
            return;
        }
        if (e.code == 8202) {
            showErrorDialog(e.msg);
        } else {
            QcsToast.showError(this, e.formatErrorMessage());
        }
    }

    /**
     * Reads the city known to LocationManager2 once, at creation. Later changes come only from the
     * city picker.
     */
    private void updateCityFromLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect,
                false, "1d37d66fb4dd8d5d36888987676aff81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "1d37d66fb4dd8d5d36888987676aff81");
            return;
        }
        updateCityName(LocationManager2.getInstance().getCityLocation());
    }

    /**
     * Falls back to the searchpoi_no_city text when there is no location or it has no city name.
     */
    private void updateCityName(@Nullable CityLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false,
                "f00a1791cf930e59fee3fb79abd14dcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this,
                    patchRedirect, false, "f00a1791cf930e59fee3fb79abd14dcb");
            return;
        }
        if (location == null || location.getCityName() == null) {
            cityNameView.setText(getString(R.string.searchpoi_no_city));
        } else {
            cityNameView.setText(location.getCityName());
        }
    }

    /**
     * Same steps as the static search(activity, keyword), which the text watcher calls.
     */
    private void search(String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, this, patchRedirect, false,
                "b7d6c4ea7f0180a84aab55d3bd5fd52e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, this, patchRedirect,
                    false, "b7d6c4ea7f0180a84aab55d3bd5fd52e");
            return;
        }
        // clear
        PoiAdapter.clear(poiAdapter);
        if (TextUtils.isEmpty(keyword)) {
            if (presenter != null) {
                presenter.loadPois();
            }
            // clear empty tip
            emptyPanel.setVisibility(View.GONE);
            // hide clear button
            clearButton.setVisibility(View.INVISIBLE);
            return;
        }
        // show clear button
        clearButton.setVisibility(View.VISIBLE);
        // Keeps a provider of 1 or 2 and otherwise asks MapProviderManager. For example, -1 or 3
        // is replaced, and the replacement is stored for later searches.
        if (mapProvider <= 0
                || (mapProvider != 1 & mapProvider != 2)) {
            mapProvider = MapProviderManager.getInstance().getMapProvider();
        }
        if (presenter != null) {
            presenter.searchPois(keyword, mapProvider);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false,
                "7cded152329b7d6e917ddda3bd4d8bd8", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect,
                    false, "7cded152329b7d6e917ddda3bd4d8bd8");
            return;
        }
        int vId = v.getId();
        if (vId == R.id.tv_city_name) {
            // 跳转到选择城市
            SelectCityActivity.startSelectCity(this, REQUEST_CODE_SELECT_CITY);
        } else if (vId == R.id.btn_clear) {
            searchInput.setText("");
        }
    }

    @Override
    public final void onItemClick(RecyclerView parent, int position, View v) {
        if (PatchProxy.isSupport(new Object[]{parent, position, v}, this,
                patchRedirect, false, "545b08d532a37ede2bff74ac799dee85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, position, v}, this,
                    patchRedirect, false, "545b08d532a37ede2bff74ac799dee85");
            return;
        }
        // getItem returns null for a position outside the current list, for example one that went
        // stale after a clear, and such a tap is ignored.
        final PoiLocation poi = poiAdapter.getItem(position);
        if (poi != null) {
            if (presenter != null) {
                presenter.selectPoi(poi);
                // 更新地点选择记录
                PoiHistoryManager.getInstance().addHistory(poi);
            }
        }
    }

    @Override
    public final void onPoiSelected(PoiLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect,
                false, "069297a6e14076357444fd3b1a4313f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this,
                    patchRedirect, false, "069297a6e14076357444fd3b1a4313f1");
            return;
        }
        if (isFinishing()) {
            return;
        }
        final TextView tv = new TextView(this);
        // The string resource is formatted with the place name and parsed as HTML, so markup in
        // the resource can style the name.
        tv.setText(Html.fromHtml(getString(R.string.searchpoi_navi_destination_dialog_content, location.name)));
        tv.setTextSize(17.0f);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        // PoiLocationDialogListener holds this activity and the place, and handles clicks on both
        // buttons of this dialog.
        new QcsDialog.DialogBuilder(this, R.string.searchpoi_common_dialog_title)
                .setContentView(tv)
                .setPositiveButton(R.string.searchpoi_navi_destination_dialog_positive)
                .setNegativeButton(R.string.searchpoi_navi_destination_dialog_negative)
                .setOnClickListener(PoiLocationDialogListener.create(this, location))
                .build().show();
    }

    /**
     * Handles the destination dialog's buttons. Positive returns the place as the result and
     * dismisses; negative only dismisses. Any other button value leaves the dialog open.
     */
    public final void onNavigationDialogClick(PoiLocation location, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{location, dialog, which}, this,
                patchRedirect, false, "4f51e39f2fdb8f9885d34c54efabea22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location, dialog, which}, this,
                    patchRedirect, false, "4f51e39f2fdb8f9885d34c54efabea22");
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            finishWithPoi(location);
            dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        }
    }

    /**
     * Shows an error message in a single-button dialog. Nothing is shown if the activity is
     * already finishing.
     */
    private void showErrorDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false,
                "7681410e062983d930872117f8a8118b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect,
                    false, "7681410e062983d930872117f8a8118b");
            return;
        }
        if (isFinishing()) {
            return;
        }
        final TextContentView view = new TextContentView(this);
        view.setContentDetail(msg);
        // ClearTextDialogListener is created with this activity and handles the button of this
        // dialog.
        new QcsDialog.DialogBuilder(this, R.string.searchpoi_to_close)
                .setContentView(view)
                .setPositiveButton(R.string.searchpoi_i_know)
                .setOnClickListener(ClearTextDialogListener.create(this))
                .build().show();
    }

    /**
     * Clears the search text, which makes the text watcher reload the default list, then dismisses
     * the dialog whatever button was pressed.
     */
    public final void onClearConfirmed(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, patchRedirect, false,
                "242dbabbf9105e324fdd87de377ccf76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, patchRedirect,
                    false, "242dbabbf9105e324fdd87de377ccf76");
            return;
        }
        if (searchInput != null) {
            searchInput.setText("");
        }
        dialog.dismiss();
    }

    /**
     * Ends the screen with RESULT_OK and the place under "extra_key_poi". This putExtra overload
     * requires PoiLocation to be Parcelable or Serializable.
     */
    void finishWithPoi(PoiLocation poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, patchRedirect, false,
                "40c90b56c77f016d8a5b249872f33682", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, patchRedirect,
                    false, "40c90b56c77f016d8a5b249872f33682");
            return;
        }
        final Intent data = new Intent();
        data.putExtra("extra_key_poi", poi);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this,
                patchRedirect, false, "a14e2c3cf73d69a9ce528769b0e20b85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this,
                    patchRedirect, false, "a14e2c3cf73d69a9ce528769b0e20b85");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_CITY && resultCode == RESULT_OK) {
            final String cityName = data.getStringExtra("extra_selected_city_name");
            // The label is set before the text is cleared. Clearing fires the text watcher, whose
            // reload can then read the new city through getCurrentCity.
            cityNameView.setText(cityName);
            searchInput.setText("");
        }
    }

    /**
     * Holds the rows for the list and exposes them by position. The list is stored by reference,
     * not copied, so clearing empties the very list last passed in.
     */
    class PoiAdapter extends RecyclerView.Adapter<PoiViewHolder> {

        public static ChangeQuickRedirect patchRedirect2;

        /**
         * Null until data is first set. Every reader treats null as an empty list.
         */
        private List<PoiLocation> pois;
        private LayoutInflater inflater;

        /**
         * Empties the stored list in place and redraws. Does nothing while no list has been set.
         */
        public static void clear(PoiAdapter adapter) {
            if (PatchProxy.isSupport(new Object[0], adapter, patchRedirect2,
                    false, "9ce774fbcd8dd38b51bcf40f3992c338", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], adapter, patchRedirect2,
                        false, "9ce774fbcd8dd38b51bcf40f3992c338");
                return;
            }
            if (adapter.pois != null) {
                adapter.pois.clear();
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Replaces the list reference and redraws all rows. The list itself is not copied.
         */
        public static void setPois(PoiAdapter adapter, List list) {
            if (PatchProxy.isSupport(new Object[]{list}, adapter, patchRedirect2,
                    false, "799e2786713aa86f5d7f193835c53faf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{list}, adapter, patchRedirect2,
                        false, "799e2786713aa86f5d7f193835c53faf");
                return;
            }
            adapter.pois = list;
            adapter.notifyDataSetChanged();
        }

        private PoiAdapter() {
            if (PatchProxy.isSupport(new Object[]{SearchPoiActivity.this}, this,
                    patchRedirect2, false, "af2fdcf03837b54a03c062296c233386",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{SearchPoiActivity.this}, this,
                        patchRedirect2, false, "af2fdcf03837b54a03c062296c233386");
                return;
            }
            // The inflater is taken from the enclosing activity once, for all rows.
            inflater = LayoutInflater.from(SearchPoiActivity.this);
        }

        @Override
        public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, patchRedirect2,
                    false, "0f4cd379a01f9d3890eba9c84fdb5eaa", 4611686018427387904L)) {
                return (PoiViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this,
                        patchRedirect2, false, "0f4cd379a01f9d3890eba9c84fdb5eaa");
            }
            final View view = inflater.inflate(R.layout.searchpoi_list_item_poi, parent, false);
            return new PoiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PoiViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(position)}, this,
                    patchRedirect2, false, "8d1534ee4be3541b362abe92f614b9e4",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, Integer.valueOf(position)}, this,
                        patchRedirect2, false, "8d1534ee4be3541b362abe92f614b9e4");
                return;
            }
            final PoiLocation item = getItem(position);
            if (item != null) {
                holder.nameView.setText(item.name);
                holder.addressView.setText(item.address);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect2,
                    false, "6dcfc0cec6555df61e052719ff34f5d1", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this,
                        patchRedirect2, false, "6dcfc0cec6555df61e052719ff34f5d1")).intValue();
            }
            if (pois == null) {
                return 0;
            }
            return pois.size();
        }

        @Nullable
        public final PoiLocation getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, patchRedirect2,
                    false, "966c6cef7b3edcab1b7519ddfaf21f8c", 4611686018427387904L)) {
                return (PoiLocation) PatchProxy.accessDispatch(
                        new Object[]{Integer.valueOf(position)}, this,
                        patchRedirect2, false, "966c6cef7b3edcab1b7519ddfaf21f8c");
            }
            if (position >= getItemCount() || position < 0) {
                return null;
            }
            return pois.get(position);
        }

        /**
         * Same behaviour as the static setPois, called on this adapter.
         */
        private void setPois(@NonNull final List<PoiLocation> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect2,
                    false, "799e2786713aa86f5d7f193835c53faf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect2,
                        false, "799e2786713aa86f5d7f193835c53faf");
                return;
            }
            this.pois = list;
            notifyDataSetChanged();
        }

        /**
         * Appends in place, so an already set list must be mutable. With no list yet, the given
         * list is adopted as is.
         */
        private void addPois(@NonNull final List<PoiLocation> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect2,
                    false, "0eb6f92a97adc39b49a138ecc3d81f5f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect2,
                        false, "0eb6f92a97adc39b49a138ecc3d81f5f");
                return;
            }
            if (this.pois == null) {
                this.pois = list;
            } else {
                this.pois.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Same behaviour as the static clear, called on this adapter.
         */
        private void clearPois() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect2,
                    false, "9ce774fbcd8dd38b51bcf40f3992c338", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect2,
                        false, "9ce774fbcd8dd38b51bcf40f3992c338");
                return;
            }
            if (pois != null) {
                pois.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches the two text views of a row so binding does not search the view tree again.
     */
    static class PoiViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect patchRedirect2;

        private TextView nameView;
        private TextView addressView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, patchRedirect2, false,
                    "441730d2651f12f86ce1a5c77e445231", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, patchRedirect2, false,
                        "441730d2651f12f86ce1a5c77e445231");
                return;
            }
            nameView = itemView.findViewById(R.id.tv_poi_name);
            addressView = itemView.findViewById(R.id.tv_poi_address);
        }
    }

    /**
     * Returns true for every type value.
     */
    public static boolean isValidSourceType(int type) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type)}, null,
                patchRedirect, true, "e85c6449520abb46fefd674dcea1e891",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type)},
                    null, patchRedirect, true, "e85c6449520abb46fefd674dcea1e891")).booleanValue();
        }
        return true;
    }

    /**
     * Clears the list first, so stale rows never mix with new results. Empty input reloads the
     * default list and hides the empty panel and clear button. Otherwise it shows the clear
     * button, settles the map provider, and starts a keyword search.
     */
    public static void search(SearchPoiActivity activity, String keyword) {
        if (PatchProxy.isSupport(new Object[]{keyword}, activity, patchRedirect,
                false, "b7d6c4ea7f0180a84aab55d3bd5fd52e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{keyword}, activity,
                    patchRedirect, false, "b7d6c4ea7f0180a84aab55d3bd5fd52e");
            return;
        }
        PoiAdapter.clear(activity.poiAdapter);
        if (TextUtils.isEmpty(keyword)) {
            if (activity.presenter != null) {
                activity.presenter.loadPois();
            }
            // clear empty tip
            activity.emptyPanel.setVisibility(View.GONE);
            // hide clear button
            activity.clearButton.setVisibility(View.INVISIBLE);
            return;
        }
        // show clear button
        activity.clearButton.setVisibility(View.VISIBLE);
        // Provider 1 or 2 is used as given. Anything else, for example 0 from the intent, is
        // replaced by MapProviderManager's provider and stored on the activity.
        if (activity.mapProvider <= 0
                || (activity.mapProvider != 1 & activity.mapProvider != 2)) {
            activity.mapProvider = MapProviderManager.getInstance().getMapProvider();
        }
        if (activity.presenter != null) {
            activity.presenter.searchPois(keyword, activity.mapProvider);
        }
    }

    /**
     * Launches this screen for a result. The caller receives the chosen place in onActivityResult
     * under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, int type,
            int mapProvider) {
        if (PatchProxy.isSupport(new Object[]{activity, Integer.valueOf(requestCode),
                Integer.valueOf(type), Integer.valueOf(mapProvider)}, null, patchRedirect,
                true, "49bc3a4c0ec61870bde016c5d9986dde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, Integer.valueOf(requestCode),
                            Integer.valueOf(type), Integer.valueOf(mapProvider)}, null, patchRedirect,
                    true, "49bc3a4c0ec61870bde016c5d9986dde");
            return;
        }
        activity.startActivityForResult(createIntent(activity, type, mapProvider), requestCode);
    }

    /**
     * Writes both extras every time, so a screen started through this intent always builds a
     * presenter and reads a map provider.
     */
    public static Intent createIntent(Activity activity, int type, int mapProvider) {
        if (PatchProxy.isSupport(new Object[]{activity, Integer.valueOf(type),
                        Integer.valueOf(mapProvider)}, null, patchRedirect, true,
                "728edf122e45e411fb98afa093e6cc27", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{activity, Integer.valueOf(type),
                            Integer.valueOf(mapProvider)}, null, patchRedirect, true,
                    "728edf122e45e411fb98afa093e6cc27");
        }
        final Intent intent = new Intent(activity, SearchPoiActivity.class);
        intent.putExtra(EXTRA_SOURCE_TYPE, type);
        intent.putExtra(EXTRA_MAP_PROVIDER, mapProvider);
        return intent;
    }
}

/*
 * Lets the user search for a city and returns the chosen one to the screen that started it. Typing
 * flows through SearchKeywordWatcher into applySearchKeyword, which shows or hides
 * SearchCityResultFragment and hands it the keyword. When onCityPicked receives a city, a server
 * request runs on an IO thread and its reply lands in CheckCityOnlineCallback on the main thread.
 * An online city is compared with the located city and either returned at once or confirmed
 * through a dialog, while an offline city gets a notice dialog. The chosen name goes back as
 * EXTRA_SELECTED_CITY_NAME with RESULT_OK, and the pending request is unsubscribed in onDestroy.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.meituan.qcs.android.location.interceptor.city.CityLocation;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.base.ActionBarBuilder;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.searchpoi.R;
import com.meituan.qcs.r.module.searchpoi.api.IInfoService;
import com.meituan.qcs.r.module.searchpoi.model.CityInfo;
import com.meituan.qcs.r.module.toolkit.CityUtils;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener, CityPickListener {
    /**
     * Shared by every method's PatchProxy check to decide whether a replacement runs in place of
     * that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result key under which finishWithCity stores the picked city's name; the caller reads it
     * from the data Intent in onActivityResult.
     */
    public static final String EXTRA_SELECTED_CITY_NAME = "extra_selected_city_name";

    private EditText searchEditText;
    private ImageButton clearButton;
    /**
     * Looked up from the inflated layout in onCreate and hidden until the search box has text;
     * every show, hide and search call here needs it to be non-null.
     */
    private SearchCityResultFragment searchResultFragment;
    /**
     * Holds the latest city-online request so onDestroy can cancel it; each new pick replaces the
     * stored subscription.
     */
    private Subscription checkSubscription;

    // Called by the search box watcher on every text change.
    public static void applySearchKeyword(SelectCityActivity selectCityActivity, String keyword) {
        Object[] objArr = {keyword};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, selectCityActivity, changeQuickRedirect2, false, "55a5e2e737781fc1a6b06d054753fc04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, selectCityActivity, changeQuickRedirect2, false, "55a5e2e737781fc1a6b06d054753fc04");
            return;
        }
        // Empty text hides the results and the clear button. The button is made INVISIBLE, so it
        // keeps its place in the layout.
        if (TextUtils.isEmpty(keyword)) {
            // commitNow applies the change synchronously, so the fragment's visibility already
            // matches the clear button before filterCities runs; the AllowingStateLoss form still
            // commits after the activity state has been saved.
            selectCityActivity.getSupportFragmentManager().beginTransaction().hide(selectCityActivity.searchResultFragment).commitNowAllowingStateLoss();
            selectCityActivity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            selectCityActivity.getSupportFragmentManager().beginTransaction().show(selectCityActivity.searchResultFragment).commitNowAllowingStateLoss();
            selectCityActivity.clearButton.setVisibility(View.VISIBLE);
        }
        // The filter runs for empty text too, so the hidden fragment is also handed the empty
        // keyword.
        selectCityActivity.filterCities(keyword);
    }

    // The screen is always started with request code 1.
    public static void startSelectCity(Activity sourceActivity, int requestCode) {
        // The argument array records 1 rather than the requestCode parameter, matching the launch
        // below.
        Object[] objArr = {sourceActivity, Integer.valueOf(1)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b7e262a6a785d6c0b07fa5297ea2125d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b7e262a6a785d6c0b07fa5297ea2125d");
        } else {
            // Callers match the reply in onActivityResult against 1, whatever requestCode they
            // passed; the reply carries EXTRA_SELECTED_CITY_NAME only when a city was chosen.
            sourceActivity.startActivityForResult(new Intent(sourceActivity, SelectCityActivity.class), 1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for onCreate, accessDispatch runs it and none of
        // the setup below happens, not even super.onCreate.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1a14afa7fa5824605345e2f03b34be2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a1a14afa7fa5824605345e2f03b34be2");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be in place before the views and the result fragment are looked up by id
        // below.
        setContentView(R.layout.searchpoi_activity_select_city);
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
        // This check is keyed like initViews; a replacement there returns from onCreate after the
        // layout is set but before any view is wired.
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "130473f749803d763debc1d7e3fd6127", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "130473f749803d763debc1d7e3fd6127");
            return;
        }
        this.searchEditText = (EditText) findViewById(R.id.et_search);
        // From here on every edit of the box reaches applySearchKeyword through this watcher.
        this.searchEditText.addTextChangedListener(new SearchKeywordWatcher(this));
        this.clearButton = (ImageButton) findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is found by id in the inflated layout instead of being created here; the
        // null check keeps an instance already held.
        if (this.searchResultFragment == null) {
            this.searchResultFragment = (SearchCityResultFragment) fragmentManager.findFragmentById(R.id.fragment_search_result);
        }
        // Starts hidden because the search box starts empty; commitAllowingStateLoss queues the
        // hide, unlike the immediate commitNow calls made while typing.
        fragmentManager.beginTransaction().hide(this.searchResultFragment).commitAllowingStateLoss();
    }

    /**
     * Performs the same wiring as the second half of onCreate: search watcher, clear-button
     * listener, result fragment lookup and initial hide.
     */
    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "130473f749803d763debc1d7e3fd6127", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "130473f749803d763debc1d7e3fd6127");
            return;
        }
        this.searchEditText = (EditText) findViewById(R.id.et_search);
        this.searchEditText.addTextChangedListener(new SearchKeywordWatcher(this));
        this.clearButton = (ImageButton) findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (this.searchResultFragment == null) {
            this.searchResultFragment = (SearchCityResultFragment) fragmentManager.findFragmentById(R.id.fragment_search_result);
        }
        fragmentManager.beginTransaction().hide(this.searchResultFragment).commitAllowingStateLoss();
    }

    @Override
    public final void initActionBar(ActionBarBuilder actionBarBuilder) {
        Object[] objArr = {actionBarBuilder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "04aaaac506986606be55a0597623342e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "04aaaac506986606be55a0597623342e");
            return;
        }
        super.initActionBar(actionBarBuilder);
        // The calls chain on the same builder the base class has just configured, adding the
        // screen title and a visible back arrow.
        actionBarBuilder.setTitle(R.string.searchpoi_select_city_title).setBackVisible(true);
    }

    /**
     * Instance form of applySearchKeyword, with the same visibility rule for the result fragment
     * and clear button, followed by the same filter call.
     */
    private void onSearchKeywordChanged(String keyword) {
        Object[] objArr = {keyword};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "55a5e2e737781fc1a6b06d054753fc04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "55a5e2e737781fc1a6b06d054753fc04");
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            getSupportFragmentManager().beginTransaction().hide(this.searchResultFragment).commitNowAllowingStateLoss();
            this.clearButton.setVisibility(View.INVISIBLE);
        } else {
            getSupportFragmentManager().beginTransaction().show(this.searchResultFragment).commitNowAllowingStateLoss();
            this.clearButton.setVisibility(View.VISIBLE);
        }
        filterCities(keyword);
    }

    private void filterCities(String keyword) {
        Object[] objArr = {keyword};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74bcbd09100495989d0595ca39fec441", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74bcbd09100495989d0595ca39fec441");
            return;
        }
        // Matching is left entirely to the fragment; the raw keyword is passed as typed, without
        // trimming.
        this.searchResultFragment.search(keyword);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c37a1e64874c83694de62438a2cfcd3", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c37a1e64874c83694de62438a2cfcd3");
        } else if (v.getId() == R.id.btn_clear) {
            this.searchEditText.setText("");
        }
    }

    @Override
    public final void onCityPicked(CityInfo cityInfo) {
        Object[] objArr = {cityInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3a1a3ff5bd8d307891fc71cb84973fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3a1a3ff5bd8d307891fc71cb84973fb");
            return;
        }
        // A null city is ignored, so no request is sent and nothing on screen changes.
        if (cityInfo != null) {
            Object[] objArr2 = {cityInfo};
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            // This check is keyed like checkCityOnline; a replacement there takes over sending the
            // request.
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "1a90c13b1297944595e3ea90072dcd72", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "1a90c13b1297944595e3ea90072dcd72");
                return;
            }
            // The network call runs on an IO thread and the callback on the main thread, because
            // the callback shows toasts and dialogs. The subscription is kept so onDestroy can
            // cancel it. For example, picking city id 10 sends checkCityOnline(10), and the reply
            // is handled against the same CityInfo held by the callback.
            this.checkSubscription = ApiClient.getInstance().getService(IInfoService.class).checkCityOnline(cityInfo.cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CheckCityOnlineCallback(this, cityInfo));
        }
    }

    private void checkCityOnline(@NonNull CityInfo cityInfo) {
        Object[] objArr = {cityInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1a90c13b1297944595e3ea90072dcd72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1a90c13b1297944595e3ea90072dcd72");
        } else {
            // Sends the same request as onCityPicked for a city already known to be non-null, and
            // replaces the stored subscription with the new one.
            this.checkSubscription = ApiClient.getInstance().getService(IInfoService.class).checkCityOnline(cityInfo.cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CheckCityOnlineCallback(this, cityInfo));
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c251179d73b4bf54eef755d13bb4759b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c251179d73b4bf54eef755d13bb4759b");
            return;
        }
        super.onDestroy();
        // The field is null when no city was picked. Unsubscribing keeps a reply that arrives
        // after this point from reaching CheckCityOnlineCallback, which would otherwise try to
        // open dialogs on a destroyed activity.
        if (this.checkSubscription != null) {
            this.checkSubscription.unsubscribe();
        }
    }

    // Finishes right away when the picked city is the located one, otherwise asks for confirmation.
    private void handleCityChoice(CityInfo cityInfo) {
        Object[] objArr = {cityInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "49f5eac7fd9850c3fd74722afa2e711f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "49f5eac7fd9850c3fd74722afa2e711f");
            return;
        }
        CityLocation cityLocation = LocationManager2.getInstance().getCityLocation();
        // Without a location the comparison is skipped and the dialog path is taken. For example,
        // if CityUtils.toCityId maps the located city name to 10 and the picked cityId is 10, the
        // screen closes at once; a pick with id 20 goes on to the dialog.
        if (cityLocation != null && cityInfo.cityId == CityUtils.toCityId(cityLocation.getCityName())) {
            finishWithCity(cityInfo);
        } else if (isFinishing()) {
        } else {
            TextContentView textContentView = new TextContentView(this);
            textContentView.setContentDetail(R.string.searchpoi_select_city_not_match_locate_city);
            // Only the positive button gets a listener here, built by CitySelectDialogListener
            // with the picked city; the negative button is labelled for choosing again and has no
            // listener set.
            new QcsDialog.DialogBuilder(this, R.string.searchpoi_common_dialog_title).setContentView(textContentView).setPositiveButton(R.string.searchpoi_select_city_confirm).setNegativeButton(R.string.searchpoi_select_city_reset).setPositiveListener(CitySelectDialogListener.create(this, cityInfo)).create().show();
        }
    }

    /**
     * Click handler for the mismatch dialog.
     */
    public final void onMismatchDialogClick(CityInfo cityInfo, DialogInterface dialog, int which) {
        Object[] objArr = {cityInfo, dialog, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5442bb1fe7da0540dbe76ab79f3ef377", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5442bb1fe7da0540dbe76ab79f3ef377");
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            finishWithCity(cityInfo);
            dialog.dismiss();
        } else if (which != DialogInterface.BUTTON_NEGATIVE) {
        } else {
            dialog.dismiss();
        }
    }

    void finishWithCity(CityInfo cityInfo) {
        Object[] objArr = {cityInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f70f2c34df16c9886521b96c640a247", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f70f2c34df16c9886521b96c640a247");
            return;
        }
        Intent intent = new Intent();
        // Only the name is returned, not the id, so the caller must work from cityName.
        intent.putExtra(EXTRA_SELECTED_CITY_NAME, cityInfo.cityName);
        // setResult has to come before finish, or the caller of startSelectCity would receive no
        // result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Tells the user the picked city is not served. The single acknowledge button uses the shared
     * CityDismissDialogListener instance, and no result is set, so the screen stays open for
     * another choice.
     */
    private void showNotOnlineDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "72231bdfc2de6eef72138b88013f5ab5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "72231bdfc2de6eef72138b88013f5ab5");
        } else if (isFinishing()) {
        } else {
            TextContentView textContentView = new TextContentView(this);
            textContentView.setContentDetail(R.string.select_city_not_online);
            new QcsDialog.DialogBuilder(this, R.string.searchpoi_common_dialog_title).setContentView(textContentView).setPositiveButton(R.string.searchpoi_i_know).setPositiveListener(CityDismissDialogListener.instance()).create().show();
        }
    }

    /**
     * Static form of showNotOnlineDialog, called by CheckCityOnlineCallback when the reply says
     * the city is offline; the isFinishing guard keeps a late reply from showing a dialog over a
     * closing screen.
     */
    public static void showCityNotOnlineDialog(SelectCityActivity selectCityActivity) {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, selectCityActivity, changeQuickRedirect2, false, "72231bdfc2de6eef72138b88013f5ab5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, selectCityActivity, changeQuickRedirect2, false, "72231bdfc2de6eef72138b88013f5ab5");
        } else if (selectCityActivity.isFinishing()) {
        } else {
            TextContentView textContentView = new TextContentView(selectCityActivity);
            textContentView.setContentDetail(R.string.select_city_not_online);
            new QcsDialog.DialogBuilder(selectCityActivity, R.string.searchpoi_common_dialog_title).setContentView(textContentView).setPositiveButton(R.string.searchpoi_i_know).setPositiveListener(CityDismissDialogListener.instance()).create().show();
        }
    }

    /**
     * Static form of handleCityChoice, called by CheckCityOnlineCallback once the city is known to
     * be online, so it runs on the main thread.
     */
    public static void confirmCitySelection(SelectCityActivity selectCityActivity, CityInfo cityInfo) {
        Object[] objArr = {cityInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, selectCityActivity, changeQuickRedirect2, false, "49f5eac7fd9850c3fd74722afa2e711f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, selectCityActivity, changeQuickRedirect2, false, "49f5eac7fd9850c3fd74722afa2e711f");
            return;
        }
        CityLocation cityLocation = LocationManager2.getInstance().getCityLocation();
        // A match between the picked id and the located city's id returns the city at once; a
        // missing location or a different id falls through to the confirmation dialog.
        if (cityLocation != null && cityInfo.cityId == CityUtils.toCityId(cityLocation.getCityName())) {
            selectCityActivity.finishWithCity(cityInfo);
            return;
        }
        // A reply that arrives while the screen is finishing shows nothing, and the pick is
        // silently dropped.
        if (!selectCityActivity.isFinishing()) {
            TextContentView textContentView = new TextContentView(selectCityActivity);
            textContentView.setContentDetail(R.string.searchpoi_select_city_not_match_locate_city);
            new QcsDialog.DialogBuilder(selectCityActivity, R.string.searchpoi_common_dialog_title).setContentView(textContentView).setPositiveButton(R.string.searchpoi_select_city_confirm).setNegativeButton(R.string.searchpoi_select_city_reset).setPositiveListener(CitySelectDialogListener.create(selectCityActivity, cityInfo)).create().show();
        }
    }

    /**
     * Static handler for the not-online dialog's buttons.
     */
    public static void onNotOnlineDialogClick(DialogInterface dialogInterface, int which) {
        Object[] objArr = {dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "84ba8b5ed11df77231c9b3e550c4e4fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "84ba8b5ed11df77231c9b3e550c4e4fc");
            return;
        }
        // Every button only dismisses, since the not-online dialog offers nothing but
        // acknowledgement and sets no result.
        dialogInterface.dismiss();
    }
}

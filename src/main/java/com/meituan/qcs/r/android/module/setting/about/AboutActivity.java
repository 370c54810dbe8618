/*
 * Shows the about screen: agreement titles that open their URLs in a web view, a last row that
 * starts an update check, the app version and a developer entry. onCreate builds the views, fills
 * the agreements and urls lists from ISettingHookConfig, sets the developer entry's visibility,
 * then creates and attaches an AboutPresenterImpl, which drives the screen back through the
 * AboutView methods. The agreements and urls lists are shared by loading, showAgreements and
 * onItemClick, and are matched by index, so row i opens urls.get(i). A click on the update row
 * stores its position so a later showUpdateState call knows which row to restyle.
 */
package com.meituan.qcs.r.android.module.setting.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.module.base.ActionBarBuilder;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.rating.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.rating.module.widgets.ItemClickSupport;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于页面
 * 功能：展示相关协议，检查更新
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, AboutContract.AboutView,
        ItemClickSupport.OnItemClickListener {
    /**
     * Robust patch hook: when it holds a replacement for a method, each PatchProxy.isSupport check
     * below sends the call to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag.
     */
    private static final String TAG = "AboutActivity";

    /**
     * Presenter.
     */
    private AboutContract.AboutPresenter presenter;

    /**
     * 相关协议名称.
     */
    private List<String> agreements = new ArrayList<>();
    /**
     * 相关协议urls.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * RecyclerView的Adapter.
     */
    private AboutAdapter adapter;
    /**
     * 当前点击的条目
     */
    private int clickedPosition;
    /**
     * 开发者入口
     */
    private TextView devView;
    /**
     * 应用LOGO
     */
    private TextView logoView;
    /**
     * 用来展示webview的service.
     */
    private IWebViewService webViewService;
    /**
     * 设置接口
     */
    private ISettingHookConfig settingConfig;
    /**
     * 入口.
     *
     * @param activity Activity对象.
     */
    public static void start(Activity activity) {
        // The target argument is null because start is static; the screen is opened with an
        // explicit intent that carries no extras.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "0f65aee414db8e900916f05a0116ab11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "0f65aee414db8e900916f05a0116ab11");
            return;
        }
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    public AboutActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8f8554055b27d93e035f06bdfffb1a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8f8554055b27d93e035f06bdfffb1a1");
            return;
        }
        // Both services are looked up at construction, before onCreate; every use below checks for
        // a null result before calling into them.
        this.webViewService = ServiceLocator.getService(IWebViewService.class);
        this.settingConfig = ServiceLocator.getService(ISettingHookConfig.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ae4d10f580e9d2eb994fc5ed2c235188", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ae4d10f580e9d2eb994fc5ed2c235188");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_about);
        // Must run first, because it creates the adapter, logoView and devView that the later
        // steps and the AboutView callbacks use.
        initViews();
        // Only fills the default lists; they reach the adapter when refreshAgreements is called,
        // or they are replaced when showAgreements is called.
        loadDefaultInfo();
        // Runs after initViews because setDevVisible needs devView.
        initDevVisibility();
        // The presenter is created only after the views exist, so any callback that onAttachView
        // triggers can already use adapter, logoView and devView.
        setPresenter(new AboutPresenterImpl(this, new VersionSourceImpl()));
        this.presenter.onAttachView(this);
    }

    @Override
    public final void initActionBar(ActionBarBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "0e2cc090e118cb742fd1b6e95b10b148", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "0e2cc090e118cb742fd1b6e95b10b148");
            return;
        }
        super.initActionBar(builder);
        builder.setBackVisible(true).setTitle(R.string.setting_about_title);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Casts without checking, so passing a BasePresenter that is not an AboutPresenter throws
        // ClassCastException.
        this.presenter = (AboutContract.AboutPresenter) presenter;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57561c5dfdefe47318eeaf780efa9108", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57561c5dfdefe47318eeaf780efa9108");
            return;
        }
        super.onDestroy();
        // Pairs with the onAttachView call in onCreate.
        presenter.onDetachView(this);
    }

    @Override
    public final void showVersionName(String versionName) {
        if (PatchProxy.isSupport(new Object[]{versionName}, this, changeQuickRedirect, false, "d6d22af826959b629a6caef49fc09de6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{versionName}, this, changeQuickRedirect, false, "d6d22af826959b629a6caef49fc09de6");
            return;
        }
        // A null or empty name leaves the logo text unchanged; otherwise the name is formatted
        // into settings_version_name.
        if (!TextUtils.isEmpty(versionName)) {
            logoView.setText(getString(R.string.settings_version_name, versionName));
        }
    }

    @Override
    public final void showUpdateState(boolean needUpdate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(needUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f97ac50f5ed33b6e7fec6568bca9e167", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f97ac50f5ed33b6e7fec6568bca9e167");
            return;
        }
        // Restyles the row at clickedPosition, the position stored by the most recent update-row
        // click. A needed update gets white text on the primary color; the up-to-date state gets
        // tertiary text on a transparent background.
        if (needUpdate) {
            adapter.setUpdateStatus(clickedPosition, getString(R.string.setting_need_update),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.colorPrimary));
        } else {
            adapter.setUpdateStatus(clickedPosition, getString(R.string.setting_up_to_date),
                    getResources().getColor(R.color.textColorTertiary), getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public final void setDevVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "aade9c15f6e20127aa6b50549bd7447b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "aade9c15f6e20127aa6b50549bd7447b");
            return;
        }
        // GONE rather than INVISIBLE, so the hidden entry takes no layout space.
        devView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean isDevVisible() {
        // isShown is true only when devView and all of its ancestors are VISIBLE and the view is
        // attached to a window, so this can report false before the window is attached even after
        // setDevVisible(true).
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af636116cd34172e684b8182d26f6bf8", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af636116cd34172e684b8182d26f6bf8")).booleanValue() : devView.isShown();
    }

    @Override
    public final void showAgreements(List<String> agreements, List<String> urls) {
        if (PatchProxy.isSupport(new Object[]{agreements, urls}, this, changeQuickRedirect, false, "208415631e7482a31d67189379044178", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agreements, urls}, this, changeQuickRedirect, false, "208415631e7482a31d67189379044178");
            return;
        }
        // Replaces the stored lists by reference, so later clicks use these urls and the adapter
        // holds the same agreements list object.
        this.agreements = agreements;
        this.urls = urls;
        // 显示协议内容
        adapter.setAgreements(this.agreements);
        // Called only after the adapter has the new titles.
        presenter.onContentChanged();
    }

    @Override
    public final void refreshAgreements() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4cf90b347decd6ece5328a45667582d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4cf90b347decd6ece5328a45667582d");
            return;
        }
        // If either list is empty the adapter is left untouched, so it keeps zero rows when
        // setAgreements has never been called.
        if (agreements.isEmpty() || urls.isEmpty()) {
            return;
        }
        adapter.setAgreements(this.agreements);
        presenter.onContentChanged();
    }

    @Override
    public final void onItemClick(RecyclerView parent, int position, View v) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(position), v}, this, changeQuickRedirect, false, "590cd5f4f5aab86ce29288c28276ecde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, new Integer(position), v}, this, changeQuickRedirect, false, "590cd5f4f5aab86ce29288c28276ecde");
            return;
        }
        // Ignores every click while urls is empty, and that includes the update row.
        if ((adapter == null) || (urls.isEmpty())) {
            return;
        }
        // Rows are matched to urls by index. With three urls, positions 0 to 2 open
        // urls.get(position), and position 3, the update row placed at agreements.size(), starts
        // the update check. This mapping holds only while agreements and urls have the same size.
        if (position < urls.size()) {
            if (webViewService != null) {
                webViewService.openUrl(this, urls.get(position));
            } else {
                QcsLogger.log(TAG, "WebViewActivityService is null.");
            }
        } else {
            // Stored before onUpdateClick, so that a later showUpdateState call restyles this row.
            clickedPosition = position;
            presenter.onUpdateClick();
        }
    }

    @Override
    public final void showUpdateResult(boolean upToDate, String errMsg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(upToDate ? (byte) 1 : (byte) 0), errMsg}, this, changeQuickRedirect, false, "7c3ad165ed935d58df02ad6fb342b1cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(upToDate ? (byte) 1 : (byte) 0), errMsg}, this, changeQuickRedirect, false, "7c3ad165ed935d58df02ad6fb342b1cd");
            return;
        }
        // An up-to-date result shows the fixed up-to-date toast; any other result shows errMsg as
        // given.
        QcsToast.show(this, upToDate ? getString(R.string.setting_up_to_date_toast) : errMsg);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f9ccf51986b4db5df3c8f1f41ec8bbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f9ccf51986b4db5df3c8f1f41ec8bbe");
            return;
        }
        devView = (TextView) findViewById(R.id.tv_dev);

        logoView = (TextView) findViewById(R.id.tv_logo);
        if (settingConfig != null) {
            // The int from getVersionCode is passed as the logo's top drawable resource id; the 0
            // values on the other sides mean no drawable there.
            logoView.setCompoundDrawablesWithIntrinsicBounds(0, settingConfig.getVersionCode(), 0, 0);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_about);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with zero rows until setAgreements is called.
        adapter = new AboutAdapter(this);
        CommonDividerDecoration decoration = new CommonDividerDecoration();
        // The adapter is also the divider callback, so its hasDivider decides which rows get the
        // 0.5dp strokeLineColor line, inset by 15dp.
        decoration.setDividerCallback(adapter);
        decoration.setDrawable(new ColorDrawable(getResources().getColor(R.color.strokeLineColor)));
        decoration.setInset(DisplayUtils.dp2px(this, 15.0f));
        decoration.setDividerHeight(DisplayUtils.dp2px(this, 0.5f));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
        // 监听条目点击
        ItemClickSupport.of(recyclerView).setOnItemClickListener(this);
    }

    private void loadDefaultInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2daeacac15654af468b7fba3e9ccdef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2daeacac15654af468b7fba3e9ccdef");
        } else if (settingConfig != null) {
            // Appends to the lists created with the fields: getPermissions supplies the agreement
            // titles and getWhitelist supplies the urls matched to them by index.
            agreements.addAll(settingConfig.getPermissions());
            urls.addAll(settingConfig.getWhitelist());
        } else {
            QcsLogger.e(TAG, "initDefaultInfo mSettingEnv is null");
        }
    }

    private void initDevVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7ca26975646140b20030dfdb5e94405", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7ca26975646140b20030dfdb5e94405");
        } else {
            // The developer entry is shown only when settingConfig exists and reports debug mode.
            setDevVisible(settingConfig != null ? settingConfig.isDebugMode() : false);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "84d7a7cb8ea69e03478b155bce0b3f47", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "84d7a7cb8ea69e03478b155bce0b3f47");
            return;
        }
        // Only tv_logo and tv_dev are handled; a click on any other view id does nothing.
        int id = v.getId();
        if (id == R.id.tv_logo) {
            presenter.onLogoClick();
        } else if (id == R.id.tv_dev) {
            // The developer screen opens only if settingConfig is present and enabled; its intent
            // comes from getSettingIntent.
            if (settingConfig != null && settingConfig.isEnabled()) {
                startActivity(settingConfig.getSettingIntent(this));
            }
        }
    }

    @Override
    public final Activity getActivity() {
        // Meets AboutView by returning this activity itself.
        return this;
    }
}

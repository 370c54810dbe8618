/*
 * Emergency screen that shows a car's details, a location address and emergency contacts, and
 * dials either a public emergency number or a contact. onCreate reads the order id and navigation
 * provider from the intent, binds the views, then builds and attaches a SosPresenter. The
 * presenter drives the display through the SosContract.View callbacks (showCarInfo, showLocation,
 * showContacts and their hide counterparts). showContacts and the click handlers share the
 * contacts list and the lazily built contact dialog. Every dial goes through dialNumber, which
 * asks the presenter to call and record the number and logs it with the page tracker.
 */
package com.meituan.qcs.r.android.module.sos.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.module.sos.R;
import com.meituan.qcs.r.android.module.sos.model.SosCarInfo;
import com.meituan.qcs.r.android.module.sos.model.SosContacts;
import com.meituan.qcs.r.android.module.sos.model.SosLocation;
import com.meituan.qcs.r.android.module.sos.widgets.EmergencyContactDialog;
import com.meituan.qcs.r.module.base.ActionBarBuilder;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.uicomponents.manager.QcsFontManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SosActivity extends BaseActivity
    implements SosContract.View, EmergencyContactDialog.OnContactPickListener<SosContacts.EmergencyContact>
{

    /**
     * Intent extra keys. start and onCreate write the same strings as literals instead of using
     * these constants, so renaming a key means changing it in all three places.
     */
    public static final String NAVI_PROVIDER_EXTRA = "extra_navi_provider";
    public static final String ORDER_ID_EXTRA = "extra_order_id";
    private static final String TAG = "SosActivity";
    public static ChangeQuickRedirect patchRedirect;
    private TextView brandText;
    private TextView call110Text;
    private TextView call120Text;
    private TextView call122Text;
    private LinearLayout carBrandLayout;
    private TextView carNoText;
    private LinearLayout carNumLayout;
    private RelativeLayout carInfoLayout;
    private TextView cityText;
    private TextView colorText;
    /**
     * Built on the first showContacts call and reused after that. It stays null until then, which
     * showContactDialog and onDestroy check for.
     */
    private EmergencyContactDialog contactDialog;
    @NonNull
    private List<SosContacts.EmergencyContact> contacts;
    private TextView emergencyContactsText;
    /**
     * Read from the intent in onCreate and handed to the SosPresenter constructor.
     */
    private String naviProvider;
    /**
     * Sent with every recorded call in dialNumber; null if the intent carried no such extra.
     */
    private String orderId;
    private PageTracker pageTracker;
    private TextView locationText;
    /**
     * Assigned through setPresenter in onCreate, so anything that uses it must run after onCreate.
     */
    private SosContract.Presenter presenter;
    private TextView provinceText;

    public SosActivity()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ef01b82973ca41e587e4efdad775562", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ef01b82973ca41e587e4efdad775562");
            return;
        } else
        {
            pageTracker = new PageTracker();
            // Because the list starts empty, a contacts tap before showContacts finds no phone and
            // dials nothing.
            contacts = new ArrayList<>();
            return;
        }
    }

    public static void start(@NonNull Context context, String orderId, String naviProvider)
    {
        if (PatchProxy.isSupport(new Object[] {
    context, orderId, naviProvider
}, null, patchRedirect, true, "d1a3db0bf1b5c3147edca3703963db98", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[] {
                context, orderId, naviProvider
            }, null, patchRedirect, true, "d1a3db0bf1b5c3147edca3703963db98");
            return;
        } else
        {
            Intent intent = new Intent(context, SosActivity.class);
            intent.putExtra("extra_order_id", orderId);
            intent.putExtra("extra_navi_provider", naviProvider);
            // Starting an activity from a context that is not an Activity, such as an application
            // context, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (!(context instanceof Activity))
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
    }

    @Override
    public final void initActionBar(ActionBarBuilder builder)
    {
        if (PatchProxy.isSupport(new Object[] {
    builder
}, this, patchRedirect, false, "bf26081cf664bd634a62b00a452e0b6e", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[] {
                builder
            }, this, patchRedirect, false, "bf26081cf664bd634a62b00a452e0b6e");
            return;
        } else
        {
            super.initActionBar(builder);
            // Makes the action bar visible after the base class has configured it.
            builder.setVisible(true);
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle)
    {
        if (PatchProxy.isSupport(new Object[] {
    bundle
}, this, patchRedirect, false, "c22ac404eac827581163784ed0f98003", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[] {
                bundle
            }, this, patchRedirect, false, "c22ac404eac827581163784ed0f98003");
            return;
        }
        super.onCreate(bundle);
        // The layout must be set before the view lookups below; otherwise findViewById returns
        // null.
        setContentView(R.layout.sos_activity_emergency);
        // Extras are read before the presenter is built because naviProvider goes into its
        // constructor.
        orderId = getIntent().getStringExtra("extra_order_id");
        naviProvider = getIntent().getStringExtra("extra_navi_provider");
        // Runs the same patch check and view binding as initViews, inline. The views are bound
        // before the presenter is attached so that display callbacks find them.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "11ab3d370b1621179e5fc979648d97ed", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "11ab3d370b1621179e5fc979648d97ed");
        } else
        {
            carNumLayout = (LinearLayout)findViewById(R.id.ll_sos_car_num);
            carBrandLayout = (LinearLayout)findViewById(R.id.ll_sos_car_brand);
            locationText = (TextView)findViewById(R.id.tv_sos_location_contnet);
            carInfoLayout = (RelativeLayout)findViewById(R.id.ll_car_info);
            provinceText = (TextView)findViewById(R.id.tv_sos_car_info_content_province);
            cityText = (TextView)findViewById(R.id.tv_sos_car_info_content_city);
            carNoText = (TextView)findViewById(R.id.tv_sos_car_info_content_num);
            colorText = (TextView)findViewById(R.id.tv_sos_car_info_content_color);
            brandText = (TextView)findViewById(R.id.tv_sos_car_info_content_brand);
            call122Text = (TextView)findViewById(R.id.tv_call_122_num);
            call120Text = (TextView)findViewById(R.id.tv_call_120_num);
            call110Text = (TextView)findViewById(R.id.tv_call_110_num);
            emergencyContactsText = (TextView)findViewById(R.id.tv_call_emergency_contacts);
            // The city letter, plate number and 110 row get the primary number font; 120 and 122
            // get the secondary one.
            QcsFontManager.getInstance(this).setPrimaryNumberFont(cityText);
            QcsFontManager.getInstance(this).setPrimaryNumberFont(carNoText);
            QcsFontManager.getInstance(this).setPrimaryNumberFont(call110Text);
            QcsFontManager.getInstance(this).setSecondaryNumberFont(call120Text);
            QcsFontManager.getInstance(this).setSecondaryNumberFont(call122Text);
        }
        // setPresenter casts the SosPresenter to SosContract.Presenter and stores it; onAttachView
        // then links it to this view.
        setPresenter(new SosPresenter(this, new SosDataSource(), naviProvider));
        presenter.onAttachView(this);
        // Page tracking starts only after the presenter is attached.
        pageTracker.attach(this);
    }

    @Override
    public void onStart()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fefe68665724135691c3d7ab10a48fba", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fefe68665724135691c3d7ab10a48fba");
            return;
        } else
        {
            super.onStart();
            // Runs on every start, including a return from another screen, so the page name is set
            // again each time.
            pageTracker.resetPageName(this);
            return;
        }
    }

    @Override
    public void onDestroy()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6d3ad9876869966fd86572a979137c6f", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6d3ad9876869966fd86572a979137c6f");
            return;
        }
        super.onDestroy();
        // Mirrors onCreate by detaching the presenter and then the tracker.
        presenter.onDetachView(this);
        pageTracker.detach();
        // The dialog is dismissed if it was ever built, so it does not stay showing after its
        // activity is gone.
        if (contactDialog != null)
        {
            contactDialog.dismiss();
        }
    }

    /**
     * Binds the view fields by ID and applies the number fonts; setContentView must already have
     * run. onCreate performs the same steps inline.
     */
    private void initViews()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "11ab3d370b1621179e5fc979648d97ed", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "11ab3d370b1621179e5fc979648d97ed");
            return;
        }
        carNumLayout = (LinearLayout)findViewById(R.id.ll_sos_car_num);
        carBrandLayout = (LinearLayout)findViewById(R.id.ll_sos_car_brand);
        locationText = (TextView)findViewById(R.id.tv_sos_location_contnet);
        carInfoLayout = (RelativeLayout)findViewById(R.id.ll_car_info);
        provinceText = (TextView)findViewById(R.id.tv_sos_car_info_content_province);
        cityText = (TextView)findViewById(R.id.tv_sos_car_info_content_city);
        carNoText = (TextView)findViewById(R.id.tv_sos_car_info_content_num);
        colorText = (TextView)findViewById(R.id.tv_sos_car_info_content_color);
        brandText = (TextView)findViewById(R.id.tv_sos_car_info_content_brand);
        call122Text = (TextView)findViewById(R.id.tv_call_122_num);
        call120Text = (TextView)findViewById(R.id.tv_call_120_num);
        call110Text = (TextView)findViewById(R.id.tv_call_110_num);
        emergencyContactsText = (TextView)findViewById(R.id.tv_call_emergency_contacts);
        QcsFontManager.getInstance(this).setPrimaryNumberFont(cityText);
        QcsFontManager.getInstance(this).setPrimaryNumberFont(carNoText);
        QcsFontManager.getInstance(this).setPrimaryNumberFont(call110Text);
        QcsFontManager.getInstance(this).setSecondaryNumberFont(call120Text);
        QcsFontManager.getInstance(this).setSecondaryNumberFont(call122Text);
    }

    @Override
    public final void showCarInfo(@NonNull SosCarInfo carInfo)
    {
        if (PatchProxy.isSupport(new Object[] {
    carInfo
}, this, patchRedirect, false, "d935061469d43a2bf9bf5e7ddfe516d8", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[] {
                carInfo
            }, this, patchRedirect, false, "d935061469d43a2bf9bf5e7ddfe516d8");
            return;
        }
        // A null container means the views are not bound yet, so nothing is touched.
        if (carInfoLayout == null)
        {
            return;
        }
        // Rows are only ever made visible here, never hidden, so a row whose predicate is false
        // keeps the visibility the layout gave it. Example: with brand set and color null, the
        // brand row shows with an empty color text.
        if (carInfo.hasColorOrBrand())
        {
            carBrandLayout.setVisibility(View.VISIBLE);
            brandText.setText(carInfo.getBrand());
            colorText.setText(carInfo.getColor());
        }
        // The plate row shows all three parts even when only one is non-empty, such as province
        // "A" with a null city and number.
        if (carInfo.hasPlateInfo())
        {
            carNumLayout.setVisibility(View.VISIBLE);
            cityText.setText(carInfo.getCity());
            carNoText.setText(carInfo.getCarNo());
            provinceText.setText(carInfo.getProvince());
        }
    }

    @Override
    public final void hideCarInfo()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "03a2b02c7b6056db5ca395022a385fed", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "03a2b02c7b6056db5ca395022a385fed");
            return;
        }
        // Hides the whole car block, both rows included.
        if (carInfoLayout != null)
        {
            carInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showLocation(@NonNull SosLocation location)
    {
        if (PatchProxy.isSupport(new Object[] {
    location
}, this, patchRedirect, false, "e2f94e859d2aaab9d1b07d9d78553483", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[] {
                location
            }, this, patchRedirect, false, "e2f94e859d2aaab9d1b07d9d78553483");
            return;
        }
        // Skipped when the views are not bound; otherwise the address is shown as given.
        if (locationText != null)
        {
            locationText.setText(location.address);
        }
    }

    @Override
    public final void showContacts(@NonNull List<SosContacts.EmergencyContact> list)
    {
        if (PatchProxy.isSupport(new Object[] {
    list
}, this, patchRedirect, false, "40cfab20f7fab88251d6ef103b0d350b", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[] {
                list
            }, this, patchRedirect, false, "40cfab20f7fab88251d6ef103b0d350b");
            return;
        } else
        {
            // The entry is made visible, the passed list is stored in place of the old one, and
            // the dialog is then brought in line with it.
            emergencyContactsText.setVisibility(View.VISIBLE);
            contacts = list;
            updateContactDialog();
            return;
        }
    }

    private void updateContactDialog()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "31a0bb487c1003664fb7e6427783a850", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "31a0bb487c1003664fb7e6427783a850");
            return;
        }
        // The first call builds the dialog over the current list and registers this activity as
        // its pick listener, so a choice arrives in onContactPick. Later calls only hand the
        // dialog the new list.
        if (contactDialog == null)
        {
            contactDialog = new EmergencyContactDialog(this, contacts);
            contactDialog.listener = this;
            return;
        } else
        {
            contactDialog.setContacts(contacts);
            return;
        }
    }

    @Override
    public final void hideContacts()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bb6a2ba030662d952b0ce26f636760f7", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bb6a2ba030662d952b0ce26f636760f7");
            return;
        } else
        {
            // Only the entry is hidden; the stored list and the dialog stay as they are.
            emergencyContactsText.setVisibility(View.GONE);
            return;
        }
    }

    public void onClick(View view)
    {
        if (PatchProxy.isSupport(new Object[] {
    view
}, this, patchRedirect, false, "12f66d36fe18be92c999abbcc88d387e", 4611686018427387906L))
        {
            PatchProxy.accessDispatch(new Object[] {
                view
            }, this, patchRedirect, false, "12f66d36fe18be92c999abbcc88d387e");
            return;
        }
        // Call type 2 marks the 122, 120 and 110 rows, and 1 marks a contact. With more than one
        // contact, the dialog opens and the dial happens later in onContactPick. With exactly one
        // contact, it is dialed at once. With none, or for any other view ID, the phone stays
        // empty and nothing happens.
        String phone = "";
        int callType = 2;
        int id = view.getId();
        if (id == R.id.ll_call_122)
        {
            phone = "122";
        } else
        if (id == R.id.ll_call_120)
        {
            phone = "120";
        } else
        if (id == R.id.ll_call_110)
        {
            phone = "110";
        } else
        if (id == R.id.tv_call_emergency_contacts)
        {
            if (contacts.size() > 1)
            {
                showContactDialog();
                return;
            }
            phone = getFirstContactPhone(0);
            callType = 1;
        }
        if (TextUtils.isEmpty(phone))
        {
            return;
        } else
        {
            dialNumber(phone, callType);
            return;
        }
    }

    private String getFirstContactPhone(int index)
    {
        if (PatchProxy.isSupport(new Object[] {
    0
}, this, patchRedirect, false, "3cac573938124532a7d420aa2b34a18a", 4611686018427387904L))
        {
            return (String)PatchProxy.accessDispatch(new Object[] {
                Integer.valueOf(0)
            }, this, patchRedirect, false, "3cac573938124532a7d420aa2b34a18a");
        }
        String phone;
        try
        {
            // Reads the first stored contact's phone. On an empty list the
            // IndexOutOfBoundsException is caught and logged, and "" is returned, which callers
            // treat as nothing to dial.
            phone = contacts.get(0).phone;
        }
        catch (Exception exception)
        {
            QcsLogger.e("SosActivity", (new StringBuilder("getPhoneNum:")).append(exception.getMessage()).toString());
            phone = "";
        }
        return phone;
    }

    private void showContactDialog()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "58d861a7877525c36ac0c5f66d5d1d3a", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "58d861a7877525c36ac0c5f66d5d1d3a");
            return;
        }
        // If showContacts has not run yet, there is no dialog, and only an error is logged.
        if (contactDialog != null)
        {
            contactDialog.show();
            return;
        } else
        {
            QcsLogger.e("SosActivity", "dialog is null");
            return;
        }
    }

    @Override
    public final void onContactPick(@NonNull SosContacts.EmergencyContact contact)
    {
        if (PatchProxy.isSupport(new Object[] {
    contact
}, this, patchRedirect, false, "dfe43d5a92a7d7fd613a7be738babe57", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[] {
                contact
            }, this, patchRedirect, false, "dfe43d5a92a7d7fd613a7be738babe57");
            return;
        } else
        {
            // The chosen contact is dialed with call type 1, the same type as a single contact
            // tapped directly.
            dialNumber(contact.phone, 1);
            return;
        }
    }

    private void dialNumber(String phone, int callType)
    {
        if (PatchProxy.isSupport(new Object[] {
    phone, Integer.valueOf(callType)
}, this, patchRedirect, false, "2503c04776e800dc8649c9a2ce527752", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[] {
                phone, Integer.valueOf(callType)
            }, this, patchRedirect, false, "2503c04776e800dc8649c9a2ce527752");
            return;
        }
        // Single path for all dialing, and null or empty numbers are ignored. Otherwise the
        // presenter is asked to call, then records the call with the order id and call type, and
        // the page tracker logs the number.
        if (!TextUtils.isEmpty(phone))
        {
            presenter.callPhone(this, phone);
            presenter.recordCall(orderId, callType, phone);
            pageTracker.recordDial(phone);
        }
    }

    @Override
    public final void onError(@Nullable ApiException e)
    {
    }

    @Override
    public void setPresenter(BasePresenter basePresenter)
    {
        // Casts without a check, so any presenter that is not a SosContract.Presenter throws
        // ClassCastException.
        presenter = (SosContract.Presenter)basePresenter;
    }

}

package com.meituan.passport.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meituan.passport.pojo.CountryCodeCategory;

import java.util.List;

/**
 * Lists country codes by letter (CountryCodeAdapter); tapping a country hands it back to the
 * activity that asked for it (result extras "country" and "code") and closes.
 */
public class SelectCountryCodeFragment extends Fragment {
    public static final String EXTRA_COUNTRY = "country";
    public static final String EXTRA_CODE = "code";
    private CountryCodeAdapter adapter;
    private List<CountryCodeCategory> categories;

    public void setCategories(List<CountryCodeCategory> categories) {
        this.categories = categories;
        if (adapter != null) {
            adapter.setCategories(categories);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new CountryCodeAdapter(inflater.getContext());
        adapter.setCategories(categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> CountryClickListener.create(this).onClick(view));
        return listView;
    }

    /** A country row carries its CountryAndCode as tag; header rows carry none and are ignored. */
    public static void handleClick(SelectCountryCodeFragment fragment, View view) {
        Object tag = view.getTag();
        Activity activity = fragment.getActivity();
        if (!(tag instanceof CountryCodeCategory.CountryAndCode) || activity == null) {
            return;
        }
        CountryCodeCategory.CountryAndCode picked = (CountryCodeCategory.CountryAndCode) tag;
        Intent data = new Intent();
        data.putExtra(EXTRA_COUNTRY, picked.country);
        data.putExtra(EXTRA_CODE, picked.code);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}

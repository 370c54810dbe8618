package com.meituan.passport.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a list of country codes grouped by letter, where each non-empty CountryCodeCategory
 * becomes one header row followed by one row per country. setCategories stores the data and clears
 * the row index. getCount then lazily builds sectionPositions, the start row of each header, and
 * the parallel sectionCategories, and caches the total row count. getItemId maps a row to its
 * section index, which getItemViewType and getView use to tell headers from country rows and to
 * pick the data. setCategories must run before any of these, because it creates the index lists.
 */
public final class CountryCodeAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source data; categories whose country list is null or empty produce no rows at all.
     */
    private List<CountryCodeCategory> categories;
    /**
     * Row number of each section's header, ascending and starting at 0; entry i pairs with
     * sectionCategories entry i.
     */
    private List<Integer> sectionPositions;
    private List<CountryCodeCategory> sectionCategories;
    /**
     * Cached total row count; 0 means not computed yet, so getCount rebuilds the index on its next
     * call.
     */
    private int itemCount;
    private LayoutInflater inflater;

    public CountryCodeAdapter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9161509ca0476e49aa5f0660570fb6a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9161509ca0476e49aa5f0660570fb6a7");
            return;
        }
        this.itemCount = 0;
        // Inflater used by getView to create the header and country row layouts.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final void setCategories(List<CountryCodeCategory> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1a04d1498c99d4bb9b61aa0d403b8004", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1a04d1498c99d4bb9b61aa0d403b8004");
            return;
        }
        this.categories = list;
        // Resetting the count and replacing both lists makes the next getCount rebuild the index
        // from the new data instead of appending to the old one.
        this.itemCount = 0;
        this.sectionPositions = new ArrayList();
        this.sectionCategories = new ArrayList();
    }

    public final List<Integer> getSectionPositions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "56b6fe41e108003072cb4f285cf11d77", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "56b6fe41e108003072cb4f285cf11d77");
        }
        if (this.sectionPositions.size() == 0) {
            // An empty index means getCount has not run yet, so it is called to fill
            // sectionPositions before returning it.
            getCount();
        }
        return this.sectionPositions;
    }

    @Override
    public final int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f127fda2cc2c68569cfd2404c5b3d2a3", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f127fda2cc2c68569cfd2404c5b3d2a3")).intValue();
        } else if (this.itemCount != 0) {
            return this.itemCount;
        } else {
            if (this.categories == null) {
                return this.itemCount;
            }
            // Each non-empty category takes one header row plus one row per country.
            for (CountryCodeCategory next : this.categories) {
                if (!(next.countries == null || next.countries.size() == 0)) {
                    this.sectionPositions.add(Integer.valueOf(this.itemCount));
                    this.sectionCategories.add(next);
                    // Example: A with 2 countries, B empty and C with 3 give starts [0, 3] and a
                    // total of 3 + 4 = 7.
                    this.itemCount += next.countries.size() + 1;
                }
            }
            return this.itemCount;
        }
    }

    @Override
    public final Object getItem(int position) {
        // No data object is exposed here; a country row's entry is only reachable through the tag
        // that getView sets on it.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "646e97835cdb7207fade9444694dda59", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "646e97835cdb7207fade9444694dda59")).longValue();
        }
        // The id is the index of the section the position belongs to.
        int section = 0;
        // This finds the last section starting at or before position. With starts [0, 3],
        // position 2 gives 0 and position 4 gives 1.
        while (section < this.sectionPositions.size()) {
            if (this.sectionPositions.get(section).intValue() <= position) {
                section++;
            } else {
                return (long) (section - 1);
            }
        }
        // Reached when position is at or past the last start, so it maps to the last section; with
        // no sections it yields -1.
        return (long) (this.sectionPositions.size() - 1);
    }

    @Override
    public final int getViewTypeCount() {
        // Two types, matching the two layouts, so a recycled view passed to getView was created
        // for the same kind of row.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b7910ecd04e3d4c1de530166f08632ab", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b7910ecd04e3d4c1de530166f08632ab")).intValue();
        }
        // A row sitting exactly on its section start is a header (0), any later row is a country
        // (1); with starts [0, 3], row 3 gives 0 and row 4 gives 1.
        return position - this.sectionPositions.get((int) getItemId(position)).intValue() != 0 ? 1 : 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        Object[] objArr = {Integer.valueOf(position), view, parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e31d1289a149eaa772b5fdf3d8738923", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e31d1289a149eaa772b5fdf3d8738923");
        }
        int section = (int) getItemId(position);
        int offset = position - this.sectionPositions.get(section).intValue();
        // Type 0 is the section header (letter), type 1 a country row.
        int viewType;
        if (offset == 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        // A recycled view is reused as is; a new one is inflated only when none is passed in.
        if (view == null) {
            if (viewType == 0) {
                view = this.inflater.inflate(R.layout.passport_select_country_textview, parent, false);
            } else {
                view = this.inflater.inflate(R.layout.passport_select_country_item, parent, false);
            }
        }
        if (viewType == 0 && view instanceof TextView) {
            ((TextView) view).setText(this.sectionCategories.get(section).letter);
        } else if (view instanceof LinearLayout) {
            // The header occupies offset 0, so country index is offset minus 1; with starts [0,
            // 3], row 4 gives section 1, index 0.
            CountryCodeCategory.CountryAndCode countryAndCode = this.sectionCategories.get(section).countries.get(offset - 1);
            ((TextView) view.findViewById(R.id.passport_country)).setText(countryAndCode.country);
            ((TextView) view.findViewById(R.id.passport_code)).setText(countryAndCode.code);
            // Tagging the row with its CountryAndCode lets code that holds only the view recover
            // the chosen country and code.
            view.setTag(countryAndCode);
        }
        return view;
    }
}

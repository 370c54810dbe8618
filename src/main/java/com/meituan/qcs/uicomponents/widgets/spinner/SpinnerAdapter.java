package com.meituan.qcs.uicomponents.widgets.spinner;

import android.widget.BaseAdapter;

/** The rows of a SpinnerView: each row's title text, and which row is selected. */
public abstract class SpinnerAdapter extends BaseAdapter {
    private int selectedItem = -1;

    /** The text the spinner's title shows when row {@code position} is selected. */
    public abstract String getItemText(int position);

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return selectedItem;
    }
}

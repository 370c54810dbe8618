/*
 * Checks that the SpinnerView title shows the text of the selected row. A position set before the
 * adapter is applied once the adapter arrives, and the adapter records it. Position 7, out of
 * range, leaves the title alone. Clicking a row in the opened list selects it and calls the click
 * listener.
 */
package com.meituan.qcs.uicomponents.widgets.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.uicomponents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The spinner: its title follows the selected row; out-of-range selections change nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpinnerViewTest {

    /**
     * A fixed three-name adapter; getItemText supplies the title text, and getView builds a new
     * TextView each time without reusing convertView.
     */
    static final class Cities extends SpinnerAdapter {
        final List<String> names = Arrays.asList("Beijing", "Shanghai", "Shenzhen");

        @Override public String getItemText(int position) { return names.get(position); }
        @Override public int getCount() { return names.size(); }
        @Override public Object getItem(int position) { return names.get(position); }
        @Override public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = new TextView(parent.getContext());
            v.setText(names.get(position));
            return v;
        }
    }

    @Test
    public void titleFollowsSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpinnerView spinner = new SpinnerView(activity);
        activity.setContentView(spinner);
        Cities cities = new Cities();
        // The position is set before any adapter exists; the assert after setAdapter shows it was
        // kept and applied.
        spinner.setSelectedPosition(1);
        spinner.setAdapter(cities);
        TextView title = spinner.findViewById(R.id.spinner_title);
        assertEquals("Shanghai", title.getText().toString());
        // The adapter tracks the selected position as well as the view.
        assertEquals(1, cities.getSelectedItem());

        // Rows run from 0 to 2, so 7 is out of range and the title stays at Shanghai.
        spinner.setSelectedPosition(7);
        assertEquals("Shanghai", title.getText().toString());

        List<Integer> clicked = new ArrayList<>();
        spinner.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        // The looper is idled after show so the list exists before the item click.
        spinner.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks position 2 with id 2 and no row view; the title, the adapter and the listener all
        // see position 2.
        spinner.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shenzhen", title.getText().toString());
        assertEquals(2, cities.getSelectedItem());
        assertTrue(clicked.contains(2));
    }
}

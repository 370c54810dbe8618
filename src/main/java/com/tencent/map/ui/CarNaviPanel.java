package com.tencent.map.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The car navigation panel at the top of the map: turn icon, road name, lane picture and a GPS
 * signal mark, in day or night colours. Its height plus top margin is what the views below it
 * are placed under.
 */
public class CarNaviPanel extends RelativeLayout {
    public static final int DAY_BACKGROUND = Color.rgb(40, 100, 220);
    public static final int NIGHT_BACKGROUND = Color.rgb(30, 34, 48);
    final ImageView turnIcon;
    final TextView roadName;
    final ImageView lane;
    final View gpsMark;
    private int topMargin;
    private int naviState;
    private String status;

    public CarNaviPanel(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        turnIcon = new ImageView(context);
        roadName = new TextView(context);
        lane = new ImageView(context);
        gpsMark = new View(context);
        row.addView(turnIcon);
        row.addView(roadName);
        row.addView(lane);
        row.addView(gpsMark, new LinearLayout.LayoutParams(16, 16));
        addView(row);
        lane.setVisibility(GONE);
        setDayNightMode(true);
        setGPSSignal(true);
    }

    public void updateTurnIcon(Bitmap bitmap) {
        turnIcon.setImageBitmap(bitmap);
    }

    public void updateRoadName(String text) {
        roadName.setText(text);
    }

    /** A null picture hides the lane row. */
    public void updateLaneBitmap(Bitmap bitmap) {
        lane.setImageBitmap(bitmap);
        lane.setVisibility(bitmap == null ? GONE : VISIBLE);
    }

    public void setDayNightMode(boolean day) {
        setBackgroundColor(day ? DAY_BACKGROUND : NIGHT_BACKGROUND);
        roadName.setTextColor(day ? Color.WHITE : Color.LTGRAY);
    }

    /** Green mark for a strong signal, red for a weak one. */
    public void setGPSSignal(Boolean strong) {
        gpsMark.setBackgroundColor(Boolean.TRUE.equals(strong) ? Color.GREEN : Color.RED);
    }

    public void setPanelRegionMargin(int left, int top, int right) {
        topMargin = Math.max(0, top);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(Math.max(0, left), topMargin, Math.max(0, right), 0);
        setLayoutParams(lp);
    }

    public int getPanelHeightWithTop() {
        return getHeight() + topMargin;
    }

    public void updateNaviState(int naviState, String status) {
        this.naviState = naviState;
        this.status = status;
    }

    public int getNaviState() {
        return naviState;
    }

    public void release() {
        turnIcon.setImageBitmap(null);
        lane.setImageBitmap(null);
    }
}

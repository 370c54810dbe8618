package com.meituan.qcs.r.module.dev.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.meituan.qcs.r.module.knb.KnbEnvironment;

/** Web debugging page: shows the web pages' base URL and whether they run in test mode. */
public class WebDevActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("web: " + KnbEnvironment.getWebUrl() + (KnbEnvironment.isDebug() ? " (test)" : ""));
        setContentView(view);
    }
}

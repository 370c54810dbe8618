package com.meituan.passport;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the passport screens.
 */
public class BaseActivity extends AppCompatActivity {
}

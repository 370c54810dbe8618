/*
 * Builds the QA test screen in code rather than from a layout. Two switches load their state from
 * ExceptionListener's preferences under KEY_POST_ENABLE and KEY_TOGGLE, defaulting to off when
 * unset. A text view shows the cached Horn config for HORN_TYPE, and a long click hands that
 * config to a copy listener. The two static setters write each switch's new value back to the same
 * preferences.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.ExceptionListener;

/** QA test switches (reporting on/off, test toggle) and the app's Horn config (long click copies it). */
public class DevQATestActivity extends AppCompatActivity {

    /**
     * Both keys hold booleans in ExceptionListener's preferences; an absent key reads as false.
     */
    public static final String KEY_POST_ENABLE = "qa_post_enable";
    public static final String KEY_TOGGLE = "qa_toggle";
    public static final String HORN_TYPE = com.meituan.qcs.r.module.config.ConfigManager.HORN_TYPE;

    public static void changePostEnableStatus(ExceptionListener core, CompoundButton button, boolean use) {
        // The button argument is not used; apply() writes the value asynchronously.
        core.preferences.edit().putBoolean(KEY_POST_ENABLE, use).apply();
    }

    public static void changeToggleStatus(ExceptionListener core, CompoundButton button, boolean use) {
        core.preferences.edit().putBoolean(KEY_TOGGLE, use).apply();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExceptionListener core = new ExceptionListener(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Switch post = new Switch(this);
        // Ids come from the module's resources so these views made in code can still be
        // identified.
        post.setId(R.id.dev_qa_post_enable);
        post.setText("post enable");
        post.setChecked(core.preferences.getBoolean(KEY_POST_ENABLE, false));
        post.setOnCheckedChangeListener(QaTestCheckedListener.create(core));
        Switch toggle = new Switch(this);
        toggle.setId(R.id.dev_qa_toggle);
        toggle.setText("toggle");
        toggle.setChecked(core.preferences.getBoolean(KEY_TOGGLE, false));
        toggle.setOnCheckedChangeListener(QaTestToggleListener.create(core));
        String hornConfig = Horn.accessCache(HORN_TYPE);
        TextView horn = new TextView(this);
        horn.setId(R.id.dev_qa_horn);
        // A cache miss shows empty text, while the listener below still receives the original
        // value, which may be null.
        horn.setText(hornConfig == null ? "" : hornConfig);
        horn.setOnLongClickListener(HornConfigCopyListener.create(this, hornConfig));
        root.addView(post);
        root.addView(toggle);
        root.addView(horn);
        setContentView(root);
    }
}

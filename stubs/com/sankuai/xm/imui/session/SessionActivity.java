// Stand-in for the IM UI SDK's chat screen (a host): it shows the session it was opened with
// (title, tip text and summary) and keeps the rest of the session's extras for the chat.
package com.sankuai.xm.imui.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SessionActivity extends Activity {
    public static final String EXTRA_TYPE = "session_type";
    public static final String EXTRA_BIZ_ID = "session_biz_id";
    public static final String EXTRA_TITLE = "session_title";
    public static final String EXTRA_TIP = "session_tip";
    public static final String EXTRA_SUMMARY = "session_summary";
    public static final String EXTRA_EXTRAS = "session_extras";

    /** The intent that opens the chat of one session. */
    public static Intent newIntent(Context context, short type, long bizId, String title, String tip,
                                   String summary, Bundle extras) {
        return new Intent(context, SessionActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_BIZ_ID, bizId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TIP, tip)
                .putExtra(EXTRA_SUMMARY, summary)
                .putExtra(EXTRA_EXTRAS, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(EXTRA_TITLE));
        root.addView(title);
        String tip = intent.getStringExtra(EXTRA_TIP);
        if (tip != null) {
            TextView tipView = new TextView(this);
            tipView.setText(tip);
            root.addView(tipView);
        }
        setContentView(root);
    }
}

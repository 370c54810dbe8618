/*
 * Shows the overall outcome of a check as one text and one icon, both switched by the abnormal
 * flag. The views exist only after onCreateView, and updateStatus before that is dropped rather
 * than stored.
 */
package com.meituan.qcs.r.module.detection.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.detection.R;

/** The bar on top of the result view: "problems found" or "all normal", with its icon. */
public class DetectionResultBarFragment extends BaseFragment {
    /**
     * Stays null until onCreateView, which updateStatus uses as its readiness test.
     */
    private TextView statusText;
    private ImageView statusIcon;

    public static DetectionResultBarFragment newInstance() {
        return new DetectionResultBarFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment framework adds the returned view to the container.
        View view = inflater.inflate(R.layout.detection_result_bar_fragment, container, false);
        statusText = view.findViewById(R.id.tv_detection_result);
        statusIcon = view.findViewById(R.id.iv_detection_result);
        return view;
    }

    public void updateStatus(boolean abnormal) {
        // The status is not kept, so a caller must call again once the view exists.
        if (statusText == null) {
            return;
        }
        statusText.setText(abnormal ? R.string.detection_result_abnormal : R.string.detection_result_normal);
        statusIcon.setImageResource(abnormal ? R.drawable.detection_ic_abnormal : R.drawable.detection_ic_normal);
    }
}

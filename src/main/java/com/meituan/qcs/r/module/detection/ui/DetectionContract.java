package com.meituan.qcs.r.module.detection.ui;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.detection.model.DetectionData;

/** The self-check page and its presenter. */
public interface DetectionContract {
    interface DetectionView extends BaseView {
        /** One finished check; null when the check could not run. */
        void showDetectionView(DetectionData data);
    }

    interface DetectionPresenter extends BasePresenter<DetectionView> {
        /** Runs the checks once more; the result goes to showDetectionView. */
        void startDetection();
    }
}

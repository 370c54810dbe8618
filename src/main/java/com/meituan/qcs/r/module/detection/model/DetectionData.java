package com.meituan.qcs.r.module.detection.model;

import com.meituan.qcs.r.module.detection.R;
import com.meituan.qcs.r.module.toolkit.AppContext;

import java.util.ArrayList;
import java.util.List;

/** The result of one self-check: every checked group, and whether any group found a problem. */
public class DetectionData {
    public static final String TYPE_LOCATION = "LOCATION_CHECK";
    public static final String TYPE_NETWORK = "NETWORK_CHECK";

    public List<AbnormalCategory> categories;
    public boolean abnormal;

    /**
     * Builds a result over the groups the app checks (location, then network), each normal until
     * a problem is added to it.
     */
    public static final class DetectionDataBuilder {
        private final AbnormalCategory location =
                new AbnormalCategory(TYPE_LOCATION, AppContext.getContext().getString(R.string.detection_category_location));
        private final AbnormalCategory network =
                new AbnormalCategory(TYPE_NETWORK, AppContext.getContext().getString(R.string.detection_category_network));

        public DetectionDataBuilder addLocationProblem(String message, String actionType) {
            location.details.add(new AbnormalDetail(message, actionType, null));
            return this;
        }

        public DetectionDataBuilder addNetworkProblem(String message) {
            network.details.add(new AbnormalDetail(message, "NETWORK", null));
            return this;
        }

        public DetectionData build() {
            DetectionData data = new DetectionData();
            data.categories = new ArrayList<>();
            data.categories.add(location);
            data.categories.add(network);
            for (AbnormalCategory category : data.categories) {
                data.abnormal |= !category.details.isEmpty();
            }
            return data;
        }
    }
}

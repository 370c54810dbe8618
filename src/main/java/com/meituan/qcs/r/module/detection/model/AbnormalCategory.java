package com.meituan.qcs.r.module.detection.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of self-check items (type LOCATION_CHECK, NETWORK_CHECK, ...) with its title and the
 * problems found in it; no details means the group is normal.
 */
public class AbnormalCategory {
    public String type;
    public String title;
    public List<AbnormalDetail> details = new ArrayList<>();
    private String iconUrl;

    public AbnormalCategory(String type, String title) {
        this.type = type;
        this.title = title;
    }

    /** The group's icon link, or null when the group has none (the default icon is shown). */
    public String getIconUrl() {
        return iconUrl;
    }
}

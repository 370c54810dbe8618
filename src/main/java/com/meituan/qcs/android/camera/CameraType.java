package com.meituan.qcs.android.camera;

/** What the camera screen photographs; each kind has its own mask over the preview. */
public enum CameraType {
    Other(0), IDCard_Face(1), IDCard_Reverse(2), DriverCard(3), DriverCardAndCarNum(4), CARD_IN_HAND(5);

    private final int value;

    CameraType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown values are Other. */
    public static CameraType fromValue(int value) {
        for (CameraType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return Other;
    }
}

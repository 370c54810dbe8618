package com.meituan.qcs.android.navi.base.enums;

/** The trip stage a route is planned for: none, picking the passenger up, or sending them. */
public enum NaviScene {
    NONE(0),
    PICK(1),
    SEND(2);

    private final int value;

    NaviScene(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The scene with this value, or NONE. */
    public static NaviScene fromValue(int value) {
        for (NaviScene scene : values()) {
            if (scene.value == value) {
                return scene;
            }
        }
        return NONE;
    }
}

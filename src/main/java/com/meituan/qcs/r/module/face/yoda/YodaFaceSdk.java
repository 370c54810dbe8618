package com.meituan.qcs.r.module.face.yoda;

/** The face check's current task type (one of YodaFaceSdkScenes), set before each check. */
public final class YodaFaceSdk {

    private static volatile int taskType;

    public static void setTaskType(int type) {
        taskType = type;
    }

    public static int getTaskType() {
        return taskType;
    }
}

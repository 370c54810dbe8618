/*
 * Constants and one setter for face-check scenes: task types 3, 4 and 5, each paired with a path,
 * and timeouts of 2000 and 10000 milliseconds. setSceneType binds a path to a type.
 */
package com.meituan.qcs.r.module.face.yoda;

/**
 * 人脸识别SDK中间层
 *
 */
public interface YodaFaceSdkScenes {
    int TIMEOUT_MS = 2 * 1000;
    int LONG_TIMEOUT_MS = 10 * 1000;
    int TASK_TYPE_FACE = 3;
    int TASK_TYPE_MASK = 4;
    int TASK_TYPE_MIX = 5;
    String FACE_PATH = "qcs/r/face/yoda/sdk/face";
    String MASK_PATH = "qcs/r/face/yoda/sdk/mask";
    String MIX_PATH = "qcs/r/face/yoda/sdk/mix";

    /**
     * 设置sdk支持场景：无口罩人脸识别 （TASK_TYPE_FACE）、有口罩人脸识别（TASK_TYPE_MASK）、无口罩有口罩混合人脸识别（TASK_TYPE_MIX）
     */
    void setSceneType(String bizPath, int taskType);
}

/*
 * IFaceConfig implementation with no members, keeping all the interface's defaults.
 */
package com.meituan.qcs.r.android.moduleconfig.face;

import com.meituan.qcs.r.module.face.yoda.IFaceConfig;

public final class FaceConfigImpl implements IFaceConfig {
}

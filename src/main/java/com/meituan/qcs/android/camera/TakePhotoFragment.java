package com.meituan.qcs.android.camera;

/** The plain photo screen: the same camera, buttons and tip as the card screens, without a mask. */
public class TakePhotoFragment extends IDCardTakePhotoFragment {
}

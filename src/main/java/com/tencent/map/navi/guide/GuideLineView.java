package com.tencent.map.navi.guide;

public class GuideLineView {
}

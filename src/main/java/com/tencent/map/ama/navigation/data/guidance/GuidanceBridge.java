package com.tencent.map.ama.navigation.data.guidance;

public class GuidanceBridge {
}

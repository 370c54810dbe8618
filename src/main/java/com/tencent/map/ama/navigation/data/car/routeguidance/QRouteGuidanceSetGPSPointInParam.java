package com.tencent.map.ama.navigation.data.car.routeguidance;

public class QRouteGuidanceSetGPSPointInParam {
}

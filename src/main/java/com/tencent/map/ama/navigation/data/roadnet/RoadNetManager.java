package com.tencent.map.ama.navigation.data.roadnet;

public class RoadNetManager {
}

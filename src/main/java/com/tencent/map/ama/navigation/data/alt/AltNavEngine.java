package com.tencent.map.ama.navigation.data.alt;

public class AltNavEngine {
}

package com.tencent.map.ama.navigation.data;

public class TtsConverter {
}

package com.tencent.map.engine;

public class EngineControl {
}

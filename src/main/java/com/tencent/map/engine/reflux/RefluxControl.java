package com.tencent.map.engine.reflux;

public class RefluxControl {
}

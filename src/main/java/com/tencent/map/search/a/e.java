package com.tencent.map.search.a;

public class e {
}

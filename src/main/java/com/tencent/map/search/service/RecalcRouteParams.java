package com.tencent.map.search.service;

public class RecalcRouteParams {
}

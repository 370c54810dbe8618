package com.tencent.map.search.client;

public class SearchManager {
}

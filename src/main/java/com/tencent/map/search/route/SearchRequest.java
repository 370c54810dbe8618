package com.tencent.map.search.route;

public class SearchRequest {
}

package com.tencent.map.search.result;

public class SearchRequest {
}

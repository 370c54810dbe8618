package com.tencent.map.search;

public class SearchParam {
}

// Stand-in for the in-house map SDK's enum of the platforms a map is shown from (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps.model;

public enum Platform {
    NATIVE,
    FLUTTER,
    MRN
}

package com.meituan.qcs.r.location.city;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to "is the city of this point open": the city and whether service runs there.
 */
public class CityCheckResponse {
    @SerializedName("cityId")
    public String cityId;
    @SerializedName("cityName")
    public String cityName;
    @SerializedName("cityKey")
    public String cityKey;
    @SerializedName("open")
    public boolean open;
}

// Stand-in for the web container's city result: b the city name, c the city id, f extra data.
package com.dianping.titansmodel;

public class d extends com.dianping.titans.js.e {
    public String b;
    public String c;
    public String f;
}

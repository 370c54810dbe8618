// Stand-in for the web container's app-info result: b the app id.
package com.dianping.titansmodel;

public class e extends com.dianping.titans.js.e {
    public String b;
}

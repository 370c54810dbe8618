// Stand-in for one of the web container's JS-bridge result models (a plain result).
package com.dianping.titansmodel;

public class b extends com.dianping.titans.js.e {
}

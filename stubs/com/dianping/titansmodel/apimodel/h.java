// Stand-in for one of the web container's JS-bridge call parameter models.
package com.dianping.titansmodel.apimodel;

public class h {
}

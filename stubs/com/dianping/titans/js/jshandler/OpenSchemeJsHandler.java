// Stand-in for the web container's handler base for bridge calls that open a page or scheme.
package com.dianping.titans.js.jshandler;

public abstract class OpenSchemeJsHandler extends BaseJsHandler {
}

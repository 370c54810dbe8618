// Stand-in for the web container's user-info result: b the user id, c the union id, e the token.
package com.dianping.titansmodel;

public class m extends com.dianping.titans.js.e {
    public String b;
    public String c;
    public String e;
}

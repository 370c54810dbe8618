// Stand-in for the web container's (Titans) title bar settings: the title bar view (r) and the
// drawable/layout ids it shows: back (b), close (e), share (c), search (d), progress bar (g) and
// the page shown when loading fails (h). 0 means "none".
package com.dianping.titans.ui;

import com.dianping.titans.widget.b;

public class e {
    public b r;
    public int b;
    public int c;
    public int d;
    public int e;
    public int g;
    public int h;
}

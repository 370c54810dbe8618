/* Stand-in for the camera-view library's AspectRatio (com.google.android.cameraview): a = x, b = y. */
package com.google.android.cameraview;

public final class AspectRatio {
    public final int a;
    public final int b;

    private AspectRatio(int x, int y) {
        this.a = x;
        this.b = y;
    }

    /**
     * Unlike the library, of keeps values unreduced: of(8, 6) prints 8:6, not 4:3.
     */
    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).a * b == a * ((AspectRatio) o).b;
    }

    @Override
    public int hashCode() {
        int g = gcd(a, b);
        return g == 0 ? 0 : (a / g) * 31 + b / g;
    }

    private static int gcd(int x, int y) {
        return y == 0 ? x : gcd(y, x % y);
    }

    @Override
    public String toString() {
        return a + ":" + b;
    }
}

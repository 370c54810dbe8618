// Stand-in for the members that the app's own (image-loader-backed) fork of Picasso adds to its
// Picasso class and the served com.squareup.picasso.Picasso lacks: the global load listener type
// (the fork's Picasso.e) and field (Picasso.d), and the shared bitmap pool (Picasso.b()). A nested
// type cannot be added to the served class, so the callers name this class instead.
package com.squareup.picasso;

public final class ForkPicasso {
    private ForkPicasso() {
    }

    /** Told when a load starts (a(request)), fails, or has its resource ready. */
    public interface e {
        void a(Object request);

        void a(Exception exception, Object model, Object target, boolean isFirstResource);

        void a(Object resource, Object model, Object target, boolean isFromMemoryCache,
               boolean isFirstResource);
    }

    /** The app-wide listener every request's listener chain tells; by default it ignores all. */
    public static volatile e d = new e() {
        @Override
        public void a(Object request) {
        }

        @Override
        public void a(Exception exception, Object model, Object target, boolean isFirstResource) {
        }

        @Override
        public void a(Object resource, Object model, Object target, boolean isFromMemoryCache,
                      boolean isFirstResource) {
        }
    };

    // No image-loader bitmap pool runs here; m treats a missing pool as empty (gets give null,
    // puts are refused), so callers fall back to new bitmaps.
    private static final m POOL = new m(null);

    public static m b() {
        return POOL;
    }
}

/*
 * Stand-in for the Flutter service kit's reply under its shrunk name (xservicekit.handler.e):
 * a(result) is MessageResult.success.
 */
package xservicekit.handler;

public interface e<T> {
    void a(T result);
}

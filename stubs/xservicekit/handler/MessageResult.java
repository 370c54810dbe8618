/* Stand-in for the Flutter service kit's reply (xservicekit.handler.MessageResult). */
package xservicekit.handler;

public interface MessageResult<T> {
    void success(T result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}

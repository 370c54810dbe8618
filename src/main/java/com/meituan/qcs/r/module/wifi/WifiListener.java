/*
 * Receives the result of connect: success, or an error with a message.
 */
package com.meituan.qcs.r.module.wifi;

public interface WifiListener {

  void onConnected();

  void onError(String msg);

}

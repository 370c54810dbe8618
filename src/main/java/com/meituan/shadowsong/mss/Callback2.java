/*
 * Callback interface reporting whether an operation failed or succeeded.
 */
package com.meituan.shadowsong.mss;

public interface Callback2 {
  void onFailure();

  void onSuccess();
}

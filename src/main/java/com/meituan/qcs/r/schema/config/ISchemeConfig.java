package com.meituan.qcs.r.schema.config;

import java.util.List;

/**
 * Description: scheme config to judge whether scheme url should be jumped
 */
public interface ISchemeConfig {

  /**
   * check whether the scheme and host can be jumped
   *
   * @return can jumped if true
   */
  boolean isEnabled();

  /**
   * Get the scheme
   *
   * @return protocol
   */
  String getScheme();

  /**
   * Get the hosts
   *
   * @return list of hosts
   */
  List<String> getHosts();
}

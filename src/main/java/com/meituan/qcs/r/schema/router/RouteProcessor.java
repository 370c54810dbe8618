package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Description: 路由处理
 */
public interface RouteProcessor {
  /**
   * 真正进行路由处理的地方.
   *
   * @param context    上下文对象.
   * @param uri        待处理的schemeUrl,可以提取参数转发.
   * @param schemePath Scheme对应的路径.
   * @return 是否处理成功.
   */
  boolean process(@NonNull Context context, @NonNull Uri uri, @NonNull QcsRouter.SchemePath schemePath);
}

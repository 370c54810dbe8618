package com.meituan.qcs.r.module.knb.api;

/** The web pages' environment (registered in ServiceLoader: EnvironmentServiceImp). */
public interface IEnvironmentService {

    /** Whether web pages run against a test environment (debugging on). */
    void setTestEnvironment(boolean testEnvironment);

    /** The base URL of the app's web pages. */
    void setWebUrl(String webUrl);
}

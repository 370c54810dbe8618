package com.sankuai.xm.integration.knb;

/** The IM SDK's web-container integration: init registers its JS bridge handlers. */
public interface IKNB {
    void init();
}

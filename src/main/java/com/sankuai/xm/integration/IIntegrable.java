package com.sankuai.xm.integration;

/** A service the host app plugs into the IM SDK (map, media previewer, ...). */
public interface IIntegrable {
}

package com.tencent.map.navi.protocol;

/**
 * Marks the overlay that shows the car navigation panels (turn panel, guide line, enlarged
 * intersection).
 */
public interface NaviPanelProtocol {
}

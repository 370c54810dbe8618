package com.sankuai.xm.im.message.bean;

/** A sync record that only carries a new status for an earlier message (uuid, status). */
public class HistoryStatusMessage extends Message2 {
}

package com.sankuai.xm.monitor.cat;

/** One network call's outcome for the CAT monitor: command, result code, time taken and sizes. */
public class CatEvent {
    public String command;
    public int code;
    public long duration;
    public long requestBytes;
    public long responseBytes;
}

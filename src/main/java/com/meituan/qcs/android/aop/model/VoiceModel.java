package com.meituan.qcs.android.aop.model;

/** A voice prompt a server answer asks the app to play. */
public class VoiceModel {
    public String text;
    public String formation;
}

package com.meituan.qcs.android.voice.base.business.switchmeituan;

/**
 * The indicator used when the app registers none ("MtIndicator"): it watches nothing.
 */
public class DefaultSwitchIndicator implements ISwitchIndicator {
    @Override
    public void onReady() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onData(int size) {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}

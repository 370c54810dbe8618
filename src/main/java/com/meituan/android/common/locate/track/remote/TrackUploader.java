package com.meituan.android.common.locate.track.remote;

/** Sends track points to the track service; set on TrackProvider by the host. */
public interface TrackUploader {
}

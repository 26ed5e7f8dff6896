/*
 * String keys naming the video control actions of a self-rendered ad.
 */
package com.oo.sdk.ad.topon.utils;

/**
 * 自渲染视频控制组件
 */
public class VideoAction {
    public static final String VOICE_CHANGE = "voice_change";
    public static final String VIDEO_RESUME = "video_resume";
    public static final String VIDEO_PAUSE = "video_pause";
    public static final String VIDEO_PROGRESS = "video_progress";
}

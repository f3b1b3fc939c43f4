// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// tuning of the local doodle stroke.
package com.aliyun.whiteboard.accelerate;

public class DoodleParams {
    /**
     * Speed (px/ms) below which the pen keeps full pressure.
     */
    public double normalPenSpeedOffset = 0.5;
    /**
     * How fast pressure falls as speed rises.
     */
    public double velocityCoefficient = 1.0;
    /**
     * How many recent pressures are averaged.
     */
    public int smoothSeekCount = 5;
    /**
     * Points newer than this (ms) at stroke end are tapered.
     */
    public long sharpTime = 100;
}

/*
 * Holds a start/end range in microseconds plus a time rate and a loop count. Each constructor sets
 * the range and at most one of those two values; the other stays at 1.
 */
package com.lansosdk.box;

public class TimeRange {
    public long endUs = -1;
    public boolean enabled = true;
    public int loopCnt = 1;
    public long startUs = 0;
    public float timeRate = 1.0f;

    public TimeRange(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public TimeRange(long startUs, long endUs, float timeRate) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.timeRate = timeRate;
    }

    public TimeRange(long startUs, long endUs, int loopCnt) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.loopCnt = loopCnt;
    }
}

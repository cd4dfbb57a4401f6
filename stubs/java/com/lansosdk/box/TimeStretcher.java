/** Stand-in for the LanSong SDK's TimeStretcher (not served by the registry): maps media time to output time for playback speeds (a speed of 2 halves the time). */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;

public class TimeStretcher {

    private float speed = 1f;
    private final List<long[]> ranges = new ArrayList<>();
    private final List<Float> rangeSpeeds = new ArrayList<>();

    /** The speed outside the ranges added with addStretch. */
    public void setSpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
        }
    }

    /** Plays media time from startTime to endTime at the speed. */
    public void addStretch(float speed, long startTime, long endTime) {
        if (speed > 0 && endTime > startTime) {
            ranges.add(new long[]{startTime, endTime});
            rangeSpeeds.add(speed);
        }
    }

    /** The output time for a media time: each stretch of media time divided by its speed. */
    public long stretchTime(long mediaTime) {
        double output = 0;
        long covered = 0;
        for (int i = 0; i < ranges.size(); i++) {
            long start = Math.min(ranges.get(i)[0], mediaTime);
            long end = Math.min(ranges.get(i)[1], mediaTime);
            if (end > start) {
                output += (end - start) / rangeSpeeds.get(i);
                covered += end - start;
            }
        }
        output += (mediaTime - covered) / speed;
        return (long) output;
    }
}

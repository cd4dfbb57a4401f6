/*
 * Rotates a layer linearly from 0 toward a target angle across a time window given in
 * microseconds, setting the angle directly on each run call.
 */
package com.lansosdk.box;

public class RotateAnimation extends Animation {
    public long endTime;
    public float rotation;
    public long startTime;
    public float duration = 1.0f;

    public RotateAnimation(long startTime, long duration, float rotation) {
        if (duration > 0) {
            this.startTime = startTime;
            this.endTime = this.startTime + duration;
            // The stored duration is in seconds, while startTime and endTime stay in microseconds.
            // If duration is not positive, every field keeps its default.
            this.duration = ((float) duration) / 1000000.0f;
            this.rotation = rotation;
        }
    }

    @Override
    public void run(Layer layer, long currentTimeUs) {
        if (currentTimeUs < this.startTime || currentTimeUs > 40000 + this.endTime || layer == null) {
            return;
        }
        if (this.showLayer) {
            layer.setVisibility(0);
        }
        // Progress is elapsed seconds divided by duration. For example, with start 0, duration
        // 2000000 and time 500000, progress is 0.25, so a rotation of 90 gives 22.5. For a
        // positive rotation, the clamp below holds the angle during the 40000 µs allowed after
        // endTime.
        float progress = (((float) (currentTimeUs - this.startTime)) / 1000000.0f) / this.duration;
        float target = this.rotation;
        float angle = progress * target;
        if (angle > target) {
            angle = target;
        }
        layer.setRotate(angle);
    }
}

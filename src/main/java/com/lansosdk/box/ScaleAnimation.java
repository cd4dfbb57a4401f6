/*
 * Scales a layer linearly from a start value by a delta across a time window given in
 * microseconds, and applies the interpolated scale on each run call.
 */
package com.lansosdk.box;

public class ScaleAnimation extends Animation {
    public long endTime;
    public float scaleDelta = 1.0f;
    public float startScale;
    public long startTime;
    public float duration = 1.0f;

    public ScaleAnimation(long startTime, long duration, float fromValue, float toValue) {
        if (duration > 0) {
            this.startTime = startTime;
            this.endTime = this.startTime + duration;
            // If duration is not positive, the defaults remain: start 0, end 0, duration 1 second
            // and delta 1.
            this.duration = ((float) duration) / 1000000.0f;
            this.scaleDelta = toValue - fromValue;
            this.startScale = fromValue;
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
        // Progress is not clamped. For example, 1.0 to 2.0 over 1000000 µs, evaluated at 1040000
        // µs inside the allowed overrun, sets a scale of 2.04.
        float progress = (((float) (currentTimeUs - this.startTime)) / 1000000.0f) / this.duration;
        layer.setScale((this.scaleDelta * progress) + this.startScale);
    }
}

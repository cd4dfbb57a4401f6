package unnamed;

/**
 * 代表了按三次方公式，一个计算
 */
public class CubicEasing implements Easing {
    /**
     * @param time     current time 当前的时间
     * @param start    start value ，开始的值
     * @param change   change in value 指变化的值
     * @param duration duration 动画的持续时间
     */
    @Override
    public double easeInOut(double time, double start, double change, double duration) {
        // time is now measured in half-durations, so values below 1 are the first half. Example:
        // duration 1000, time 250 gives 0.5, and the result is change/2 × 0.125 + start.
        time /= duration / 2.0D;
        change /= 2.0D;
        return time < 1.0D ? change * time * time * time + start : change * ((time - 2.0D) * (time - 2.0D) * (time - 2.0D) + 2.0D) + start;
    }

    @Override
    public double easeOut(double time, double start, double change, double duration) {
        double progress = time / duration;
        // Shifting progress by −1 makes time == duration give (0³ + 1) × change + start.
        --progress;
        return change * (progress * progress * progress + 1.0D) + start;
    }
}

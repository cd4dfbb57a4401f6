/*
 * Holds one boolean whose writes every thread sees at once, because the field is volatile.
 */
package unnamed;

/**
 * A flag written by one thread and read by others: an update check sets it while it runs.
 */
public class VolatileFlag {

    public volatile boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}

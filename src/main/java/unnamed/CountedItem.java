/*
 * A DataEntry carrying a fixed GradientStopsHolder and a counter that starts at zero and rises by
 * one per increment call.
 */
package unnamed;

public final class CountedItem extends DataEntry {

    public int count;

    public final GradientStopsHolder holder;

    public CountedItem(int alpha, int position, GradientStopsHolder holder) {
        super(alpha, position);
        this.holder = holder;
    }

    public int getCount() {
        return count;
    }

    public GradientStopsHolder getHolder() {
        return holder;
    }

    public void increment() {
        count += 1;
    }
}

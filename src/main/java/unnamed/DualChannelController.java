/*
 * Holds a primary and a secondary ChannelFilter, built with true and false, and sets both to one
 * shared level.
 */
package unnamed;

public class DualChannelController extends BitmapLayerOptions
{
    public ChannelFilter primaryFilter = null;
    public ChannelFilter secondaryFilter = null;

    public DualChannelController()
    {
        primaryFilter = new ChannelFilter(true);
        secondaryFilter = new ChannelFilter(false);
    }

    public ChannelFilter getSecondaryFilter()
    {
        return secondaryFilter;
    }

    public final Object lock = new Object();

    public void setLevel(float level)
    {
        // Both filters are updated inside one lock block, so other code that synchronizes on lock
        // sees them change together.
        synchronized(lock)
        {
            primaryFilter.setLevel(level);
            secondaryFilter.setLevel(level);
        }
    }

    public ChannelFilter getPrimaryFilter()
    {
        return primaryFilter;
    }


}

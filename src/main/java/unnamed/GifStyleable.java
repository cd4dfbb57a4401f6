/*
 * Holds two int arrays, each with index constants naming positions in it, such as
 * GifView_loopCount for the second GifView entry.
 */
package unnamed;

public final class GifStyleable
{

    public GifStyleable()
    {
    }

    public static final int GifTextureView[] = {
        0x7f040127, 0x7f040151
    };
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView[] = {
        0x7f040125, 0x7f0401d9
    };
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
}

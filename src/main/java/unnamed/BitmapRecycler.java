/*
 * Wraps a BitmapResource: the reported size is the byte size of the bitmap it holds, and recycling
 * hands that bitmap to arrayPool through put.
 */
package unnamed;

public class BitmapRecycler extends DrawableResource<BitmapResource> {
  public final Context2 arrayPool;

  public BitmapRecycler(BitmapResource drawable, Context2 arrayPool) {
    super(drawable);
    this.arrayPool = arrayPool;
  }

  @Override
  public int getSize() {
    return Util.getBitmapByteSize(drawable.get());
  }

  @Override
  public void recycle() {
    arrayPool.put(drawable.get());
  }
}

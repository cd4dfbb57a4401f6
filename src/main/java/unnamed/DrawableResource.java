/*
 * Abstract resource holding one non-null Drawable; get hands out a new Drawable built from its
 * constant state on every call.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** A resource wrapping an {@link android.graphics.drawable.Drawable}. */
public abstract class DrawableResource<T extends Drawable> implements ResourceSupplier<T> {
  public final T drawable;

  public DrawableResource(T drawable) {
    if (drawable == null) {
      throw new NullPointerException("Drawable must not be null!");
    }

    this.drawable = drawable;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final T get() {
    // Separate instances keep callers from changing each other's bounds or alpha.
    return (T) drawable.getConstantState().newDrawable();
  }


}

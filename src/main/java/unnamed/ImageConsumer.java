/*
 * Lets an implementer show its content in a given ImageView.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageConsumer {
    void display(ImageView imageView);
}

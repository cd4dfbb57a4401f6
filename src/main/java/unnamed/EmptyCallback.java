/*
 * Implements Callback with a constructor, onStart and onStop that all do nothing.
 */
package unnamed;

public class EmptyCallback implements Callback {

    public EmptyCallback() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }


}

/*
 * Implements v00 by wrapping whatever j10 values it is given in a new u00.
 */
package unnamed;

public final class ArrayTrackSelectionFactory implements v00 {

    @Override
    public j10 a(j10... selections) {
        return new u00(selections);
    }

}

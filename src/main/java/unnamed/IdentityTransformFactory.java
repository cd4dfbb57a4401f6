/*
 * Holds one shared IdentityTransformFactory and hands it out as a TransformFactory.
 */
package unnamed;

public final class IdentityTransformFactory extends TransformFactory {

    public static final IdentityTransformFactory instance = new IdentityTransformFactory();

    public static TransformFactory getInstance() {
        return instance;
    }

}

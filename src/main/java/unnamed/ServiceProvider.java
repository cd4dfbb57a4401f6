/*
 * Singleton exposing one DefaultServiceFactory as its delegate plus that factory's class name;
 * VERSION is a public, non-final static string.
 */
package unnamed;

public class ServiceProvider implements FactoryBinder {

    public static String VERSION = "1.6.99";

    public static final ServiceProvider INSTANCE = new ServiceProvider();

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Taken from the class literal, so it names the delegate's class.
     */
    public static final String implClassName = DefaultServiceFactory.class.getName();

    public final ServiceFactory delegate = new DefaultServiceFactory();

    public ServiceFactory getDelegate() {
        return delegate;
    }

    public String getImplClassName() {
        return implClassName;
    }
}

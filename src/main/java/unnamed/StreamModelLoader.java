package unnamed;

import java.io.InputStream;

/** A subinterface of {@link ModelResourceLoader} for {@link java.io.InputStream}s. */
public interface StreamModelLoader<Model> extends ModelResourceLoader<Model, InputStream> {}

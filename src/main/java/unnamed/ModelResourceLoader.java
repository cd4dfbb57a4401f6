/*
 * Loads a resource of type Y from a model T at a requested width and height.
 */
package unnamed;

public interface ModelResourceLoader<T, Y> {
  Resource<Y> load(T model, int width, int height);
}

/*
 * Opens an Android asset as an InputStream through AssetManager.open and closes it with
 * InputStream.close; these two overrides are the only stream-specific code, and the constructor
 * passes the manager and path to AssetLoader.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamLoader extends AssetLoader<InputStream> {

  public AssetStreamLoader(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public void closeStream(InputStream data) throws IOException {
    data.close();
  }

  @Override
  public InputStream openStream(AssetManager assetManager, String assetPath)
      throws IOException {
   return assetManager.open(assetPath);
  }
}

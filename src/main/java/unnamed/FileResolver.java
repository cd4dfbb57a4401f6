/*
 * Single-method contract that maps a URL string to a local File.
 */
package unnamed;

import java.io.File;

public interface FileResolver
{
    File resolveFile(String url);
}

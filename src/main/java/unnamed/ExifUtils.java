/*
 * A pass-through that adds nothing to ImageUtils.getExifRotation, which reads the file.
 */
package unnamed;

/**
 * Reads EXIF data of image files.
 */
public class ExifUtils {

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) from the EXIF orientation tag; see
     * ImageUtils.getExifRotation.
     */
    public static int readPictureDegree(String path) {
        return ImageUtils.getExifRotation(path);
    }
}

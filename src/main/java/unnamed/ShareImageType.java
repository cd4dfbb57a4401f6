package unnamed;

/**
 * Kind of share poster passed with the montage data: with a red packet (PACKING) or plain
 * (NORMAL).
 */
public class ShareImageType {

    public static final String PACKING = "packing";

    public static final String NORMAL = "normal";
}

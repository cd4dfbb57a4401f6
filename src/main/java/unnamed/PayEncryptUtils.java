package unnamed;

/**
 * The pay-check encryption under the name two callers use; the work is CryptoUtils'.
 */
public class PayEncryptUtils extends CryptoUtils {
}

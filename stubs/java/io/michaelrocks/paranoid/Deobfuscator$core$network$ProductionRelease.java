// Stand-in for the class that the Paranoid string-obfuscation Gradle plugin generates at build time
// for the network module (its string table exists nowhere here). It holds none of the hidden
// strings and decodes nothing. For the ids that VagasSecurity reads to set up its cipher it hands
// out settings of its own: a standard charset, a standard cipher whose shape fits how the code uses
// it (the code passes no IV, so a mode without one; inputs of any length, so padding), and a key of
// its own. Every other id gets no string: null, or "" where the Kotlin caller cannot take null.
// Text encrypted elsewhere with another key does not decrypt with this one, so VagasSecurity's own
// failure path runs for it.
package io.michaelrocks.paranoid;

public final class Deobfuscator$core$network$ProductionRelease {

    private static final String CHARSET = "UTF-8";
    private static final String KEY_ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /** This stand-in's own AES-128 key (16 ASCII characters, so 16 bytes in UTF-8). */
    private static final String KEY = "9YTjODpI7rZPsUHz";

    private Deobfuscator$core$network$ProductionRelease() {
    }

    public static String getString(long id) {
        if (id == -2503160012L) {
            return KEY; // generateKey(): the key text (declared String: must not be null)
        } else if (id == -75517604044L) {
            return CHARSET; // generateKey(): charset of the key text
        } else if (id == -376165314764L) {
            return KEY_ALGORITHM; // generateKey(): SecretKeySpec algorithm
        } else if (id == -397640151244L || id == -990345638092L) {
            return CHARSET; // encrypt()/decrypt(): charset of the input
        } else if (id == -698287861964L || id == -1290993348812L) {
            return TRANSFORMATION; // encrypt()/decrypt(): Cipher.getInstance
        } else if (id == -393345183948L || id == -973165768908L) {
            return ""; // encrypt(): null input / failure result; encrypt returns String
        } else if (id == -981755703500L) {
            return "\n"; // decrypt(): text removed before decoding: the line break that
                          // encrypt's Base64.DEFAULT output carries
        }
        // decrypt()'s null-input and failure results (it returns String?), the unused private
        // fields, and any other id.
        return null;
    }
}

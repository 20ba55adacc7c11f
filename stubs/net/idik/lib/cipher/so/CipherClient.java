// Stand-in for the keys that a build plugin compiles in (none are known): each key is read from a setting.
package net.idik.lib.cipher.so;

public final class CipherClient {

    private CipherClient() {
    }

    /** The config URL's key: the Java system property cipher.adtype, or null when it is not set. */
    public static String adtype() {
        return System.getProperty("cipher.adtype");
    }
}

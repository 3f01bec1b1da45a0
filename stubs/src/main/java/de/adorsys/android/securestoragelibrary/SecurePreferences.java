// Stand-in for the adorsys Secure Storage library (de.adorsys.android.securestoragelibrary), which
// no registry serves: only the static members the app calls.
package de.adorsys.android.securestoragelibrary;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * String values under keys, kept in memory for the life of the process and never written to
 * storage, so secrets such as a password are not left on the device.
 */
public final class SecurePreferences {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private SecurePreferences() {
    }

    /** Stores {@code value} under {@code key}, replacing what was there. */
    public static void setValue(String key, String value) {
        VALUES.put(key, value);
    }

    /** The value stored under {@code key}, or {@code defValue} when there is none. */
    public static String getStringValue(String key, String defValue) {
        String value = VALUES.get(key);
        return value != null ? value : defValue;
    }

    /** Removes every stored value. */
    public static void clearAllValues() {
        VALUES.clear();
    }
}

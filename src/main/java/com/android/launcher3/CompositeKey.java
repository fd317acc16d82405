/*
 * Immutable key made of a list of parts, a separator, a weight, a label and a code. Its hash mixes
 * only the separator, code and label, so keys differing only in parts or weight hash alike.
 */
package com.android.launcher3;

import java.util.List;

public class CompositeKey {

    public final String code;
    public final String label;
    public final double weight;
    public final List<KeyPart> entries;

    // The first double argument is not stored.
    public CompositeKey(List<KeyPart> entries, char separator, double unusedValue, double weight, String label, String code) {
        this.entries = entries;
        this.separator = separator;
        this.weight = weight;
        this.label = label;
        this.code = code;
    }

    public final char separator;

    /**
     * Uses the multiply-by-31 scheme with wrapping int arithmetic; a null code or label throws.
     * Example: separator 'a' (97) gives (97*31 + code hash)*31 + label hash.
     */
    public static int computeHash(char separator, String code, String label) {
        return ((0 + separator) * 31 + code.hashCode()) * 31 + label.hashCode();
    }
    @Override
    public int hashCode() {
        return computeHash(
                this.separator,
                this.code,
                this.label
        );
    }
}

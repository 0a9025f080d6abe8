package com.cydetro.jiwen.util;

import java.util.Collection;

/**
 * Empty checks for text and lists.
 */
public class Validators {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        // Whitespace counts as content, so " " is not empty.
        return s == null || s.length() == 0;
    }

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}

/*
 * Hands out one shared array of the Space and Comma separator strings, in that order, through a
 * static method or the Companion singleton, so callers must not modify it.
 */
package com.evdator.android.util.type;

public final class Delimiters {

    private static final String[] DEFAULT_DELIMITERS =
            new String[]{Separator.Space.getValue(), Separator.Comma.getValue()};

    public static final String[] getDelimiters() {
        return Companion.getDelimiters();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String[] getDelimiters() {
            return DEFAULT_DELIMITERS;
        }
    }
}

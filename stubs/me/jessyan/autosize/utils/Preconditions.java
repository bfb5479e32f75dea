// Stand-in for AndroidAutoSize Preconditions: fails with the caller's message on a null reference.
package me.jessyan.autosize.utils;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}

/*
 * Maps StyleAttribute's one-based type codes to zero-based indexes by subtracting one; codes
 * outside 1..8 are not checked.
 */
package types;

/**
 * Type codes of app.style.StyleAttribute: 1 int, 2 float, 3 color, 4 color drawable, 5 string,
 * 6 boolean, 7 dimension, 8 reference.
 */
public final class ValueTypes {

    /** Turns a type code 1..8 into its index 0..7. */
    public static int typeOf(int code) {
        return code - 1;
    }
}

package ads;

/**
 * An amount together with the type of what it counts.
 */
@Deprecated
public interface TypedAmount {
    /** Returns the integral amount. */
    int getAmount();
    /**
     * Returns the type of the amount, represented by a simple string.
     */
    String getType();
}

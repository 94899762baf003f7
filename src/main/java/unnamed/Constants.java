/*
 * Holds one shared constant, NONE, whose value is null.
 */
package unnamed;

public final class Constants {

    /**
     * Always null.
     */
    public static final String NONE = null;

}

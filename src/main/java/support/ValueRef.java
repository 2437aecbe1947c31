package support;

import java.io.Serializable;

/**
 * A box for a local that a suspend function shares across a suspension.
 */
public final class ValueRef implements Serializable {
    /**
     * Starts null until the function stores the local.
     */
    public Object element;
}

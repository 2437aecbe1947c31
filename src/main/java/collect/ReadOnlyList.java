package collect;

import java.util.AbstractList;

/**
 * An unmodifiable list of the caller's elements.
 */
public final class ReadOnlyList extends AbstractList {
    private final Object[] elements;

    public ReadOnlyList(Object... elements) {
        // The array is cloned, so later writes to the caller's array don't show through.
        this.elements = elements.clone();
    }

    @Override
    public Object get(int index) {
        // An index out of range throws ArrayIndexOutOfBoundsException.
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}

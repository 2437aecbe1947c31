package compare;

import java.util.Comparator;

import dash.BaseUrl;

/**
 * Orders BaseUrls by ascending priority; kind 1 is the only kind.
 */
public final class PriorityComparator implements Comparator {
    public PriorityComparator(int kind) {
    }

    @Override
    public int compare(Object first, Object second) {
        // Integer.compare avoids the overflow of subtracting priorities of opposite sign.
        return Integer.compare(((BaseUrl) first).priority, ((BaseUrl) second).priority);
    }
}

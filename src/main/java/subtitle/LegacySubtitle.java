package subtitle;

import java.util.List;

/**
 * The CuesWithTiming that one parse gave, in order.
 */
public final class LegacySubtitle {
    /**
     * The list is stored as given; SubtitleParsers fills it with CuesWithTiming.
     */
    public final List cuesWithTimingList;

    public LegacySubtitle(List cuesWithTimingList) {
        this.cuesWithTimingList = cuesWithTimingList;
    }
}

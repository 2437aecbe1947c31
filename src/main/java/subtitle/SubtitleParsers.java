package subtitle;

import java.util.ArrayList;

public final class SubtitleParsers {
    public static LegacySubtitle toLegacySubtitle(SubtitleParser parser, byte[] data, int offset, int length) {
        ArrayList cuesWithTimingList = new ArrayList();
        // Collects every batch that parse emits, in the order emitted, then wraps them.
        parser.parse(data, offset, length, new OutputOptions(), cuesWithTimingList::add);
        return new LegacySubtitle(cuesWithTimingList);
    }
}

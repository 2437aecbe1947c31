package subtitle;

import util.Consumer;

/**
 * parse hands output one CuesWithTiming at a time.
 */
public interface SubtitleParser {
    /**
     * Reads length bytes from offset; output may be called several times.
     */
    void parse(byte[] data, int offset, int length, OutputOptions outputOptions, Consumer output);

    LegacySubtitle parseToLegacySubtitle(byte[] data, int offset, int length);

    void reset();

    int getCueReplacementBehavior();
}

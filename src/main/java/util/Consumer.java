package util;

public interface Consumer {
    /**
     * SubtitleParser.parse calls this once for each CuesWithTiming it produces.
     */
    void accept(Object value);
}

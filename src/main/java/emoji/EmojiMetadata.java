package emoji;

import app.engine.EventRouter;
import metadata.MetadataList;

/**
 * Entry index of the MetadataList in repo.first.
 */
public final class EmojiMetadata {
    private final int[] entry;

    public EmojiMetadata(EventRouter repo, int index) {
        // An index out of range throws here.
        this.entry = ((MetadataList) repo.first).entries[index];
    }

    public int getId() {
        return entry[0];
    }

    public int getCodepointsLength() {
        // For example, the entry [id, a, b] has 2 code points.
        return entry.length - 1;
    }

    public int getCodepointAt(int index) {
        // Index 0 is the first code point, which is stored after the id.
        return entry[index + 1];
    }
}

package metadata;

/**
 * An emoji font's metadata: each entry is the id it is drawn as, followed by its code points.
 */
public final class MetadataList {
    public final int[][] entries;

    /**
     * The given array itself is kept, so changes to it show through entries.
     */
    public MetadataList(int[]... entries) {
        this.entries = entries;
    }

    public int listLength() {
        return entries.length;
    }
}

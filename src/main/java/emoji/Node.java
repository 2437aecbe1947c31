package emoji;

import java.util.HashMap;

/**
 * A trie node: children by code point, and the metadata of the emoji whose code points end here.
 */
public final class Node {
    public final HashMap children;
    public EmojiMetadata metadata;

    public Node(int capacity) {
        this.children = new HashMap(capacity);
    }

    /**
     * Follows or adds the child for each code point from start to end, and keeps metadata at the
     * last.
     */
    public void put(EmojiMetadata metadata, int start, int end) {
        // New children start with capacity 1.
        Node child = (Node) children.computeIfAbsent(metadata.getCodepointAt(start), codepoint -> new Node(1));
        // end is inclusive: put(m, 0, 1) walks two code points and stores m at the second child. A
        // later put on the same path replaces m.
        if (start < end) {
            child.put(metadata, start + 1, end);
        } else {
            child.metadata = metadata;
        }
    }
}

package app.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import emoji.Node;
import metadata.MetadataList;

@RunWith(RobolectricTestRunner.class)
public class EmojiIndexTest {
    @Test
    public void indexesEachEntryByItsCodePointsAndRefusesAnEmptyOne() {
        EventRouter index = new EventRouter(Typeface.DEFAULT, new MetadataList(new int[] {0x1F600, 0x1F600}, new int[] {0x2764, 0x2764, 0xFE0F}));
        assertArrayEquals(new char[] {'\uD83D', '\uDE00', '\u2764', 0}, (char[]) index.second);
        Node root = (Node) index.third;
        assertEquals(0x1F600, ((Node) root.children.get(0x1F600)).metadata.getId());
        Node heart = (Node) root.children.get(0x2764);
        // A prefix that no complete entry ends at has null metadata; only the full sequence 0x2764
        // 0xFE0F reaches one.
        assertNull(heart.metadata);
        assertEquals(0x2764, ((Node) heart.children.get(0xFE0F)).metadata.getId());

        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> new EventRouter(Typeface.DEFAULT, new MetadataList(new int[] {0x41})));
        assertEquals("invalid metadata codepoint length", error.getMessage());
    }
}

package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cue.Cue;
import subtitle.CuesWithTiming;
import subtitle.OutputOptions;

@RunWith(RobolectricTestRunner.class)
public class PgsParserTest {
    /** Palette, 4x2 bitmap, presentation on a 1920x1080 plane at (480, 540), then the end section. */
    static byte[] stream(int endLength) {
        // The final section's length bytes are 0 and endLength; with 1 it claims a byte the array
        // lacks.
        int[] bytes = {
            20, 0, 12, 0, 0, 1, 128, 128, 128, 255, 2, 0, 128, 128, 255,
            // first fragment, total 12: width 4, height 2, then one grey pixel, three black ones,
            // the end of the line and a row of colour 0.
            21, 0, 19, 0, 1, 0, 0x80, 0, 0, 12, 0, 4, 0, 2, 1, 0, 0x83, 2, 0, 0, 0, 4,
            22, 0, 19, 7, 128, 4, 56, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 224, 2, 28,
            128, 0, endLength};
        byte[] data = new byte[bytes.length];
        for (int index = 0; index < bytes.length; index++) {
            data[index] = (byte) bytes[index];
        }
        return data;
    }

    static List parse(byte[] data) {
        ArrayList batches = new ArrayList();
        // parse must emit exactly one batch, even when it yields no cue.
        new EventRouter(5).parse(data, 0, data.length, new OutputOptions(), batches::add);
        assertEquals(1, batches.size());
        return ((CuesWithTiming) batches.get(0)).cues;
    }

    static void assertCue(List cues) {
        assertEquals(1, cues.size());
        Cue cue = (Cue) cues.get(0);
        assertEquals(4, cue.bitmap.getWidth());
        assertEquals(2, cue.bitmap.getHeight());
        assertEquals(0xff808080, cue.bitmap.getPixel(0, 0));
        assertEquals(0xff000000, cue.bitmap.getPixel(3, 0));
        // Colour 0 gives a transparent pixel.
        assertEquals(0, cue.bitmap.getPixel(2, 1));
        // Position and line are fractions of the plane: 480/1920 = 0.25 and 540/1080 = 0.5.
        assertEquals(0.25f, cue.position, 0f);
        assertEquals(0.5f, cue.line, 0f);
    }

    @Test
    public void rawAndDeflatedStreamsGiveTheSameBitmapCue() throws Exception {
        assertCue(parse(stream(0)));
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream output = new DeflaterOutputStream(deflated)) {
            output.write(stream(0));
        }
        byte[] data = deflated.toByteArray();
        // 0x78 is the zlib header byte, so the parser must detect it and inflate.
        assertEquals(0x78, data[0]);
        // The deflated form goes through parseToLegacySubtitle, so both entry points are covered.
        CuesWithTiming legacy = (CuesWithTiming) new EventRouter(5).parseToLegacySubtitle(data, 0, data.length).cuesWithTimingList.get(0);
        assertCue(legacy.cues);
    }

    @Test
    public void aSectionLongerThanWhatRemainsEndsParsing() {
        // A truncated final section drops the cue instead of throwing.
        assertTrue(parse(stream(1)).isEmpty());
    }
}

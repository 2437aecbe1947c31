package pgs;

import util.ParsableByteArray;

/**
 * What the sections of one PGS display set have told so far.
 */
public final class CueBuilder {
    public int planeWidth;
    public int planeHeight;
    public int bitmapX;
    public int bitmapY;
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Every index from 0 to 255 fits. colorsSet tells whether the palette was filled.
     */
    public final int[] colors = new int[256];
    public final ParsableByteArray bitmapData = new ParsableByteArray();
    public boolean colorsSet;
}

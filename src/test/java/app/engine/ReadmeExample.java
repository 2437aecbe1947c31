package app.engine;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import collect.ReadOnlyList;
import cue.Cue;
import dash.BaseUrl;
import subtitle.CuesWithTiming;
import subtitle.OutputOptions;

/**
 * The README's example. Its name keeps it out of the normal test run: it shows use and asserts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {
    @Test
    public void run() {
        // Seed 7 gives the same pick on every run; which URL is printed is not asserted.
        EventRouter selector = new EventRouter(new Random(7));
        BaseUrl picked = selector.selectBaseUrl(new ReadOnlyList(
                new BaseUrl("https://cdn-a.example/", "a", 1, 1),
                new BaseUrl("https://cdn-b.example/", "b", 1, 3),
                new BaseUrl("https://backup.example/", "c", 2, 1)));
        System.out.println("base URL: " + picked.url);

        byte[] pgs = PgsParserTest.stream(0);
        // Reuses the test's PGS stream, so one 4x2 bitmap cue is printed.
        new EventRouter(5).parse(pgs, 0, pgs.length, new OutputOptions(), batch -> {
            for (Object item : ((CuesWithTiming) batch).cues) {
                Cue cue = (Cue) item;
                System.out.println("cue: " + cue.bitmap.getWidth() + "x" + cue.bitmap.getHeight()
                        + " bitmap at position " + cue.position + ", line " + cue.line);
            }
        });
    }
}

package app.engine;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;

import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import collect.ReadOnlyList;
import dash.BaseUrl;

@RunWith(RobolectricTestRunner.class)
public class BaseUrlSelectionTest {
    @Test
    public void picksByWeightAmongTheLowestPriorityAndLeavesOutExclusionsUntilTheyExpire() {
        // Every nextInt returns draw[0], so the pick depends only on this value.
        int[] draw = {2};
        EventRouter router = new EventRouter(new Random() {
            @Override
            public int nextInt(int bound) {
                return draw[0];
            }
        });
        BaseUrl light = new BaseUrl("https://a/", "a", 1, 1);
        BaseUrl heavy = new BaseUrl("https://b/", "b", 1, 3);
        BaseUrl backup = new BaseUrl("https://c/", "c", 2, 1);
        ReadOnlyList urls = new ReadOnlyList(backup, light, heavy);

        assertSame(heavy, router.selectBaseUrl(urls));
        draw[0] = 0;
        // The same result after the draw changes shows the earlier pick is kept until reset.
        assertSame(heavy, router.selectBaseUrl(urls));
        router.reset();
        assertSame(light, router.selectBaseUrl(urls));

        long now = SystemClock.elapsedRealtime();
        // Excluding "a" leaves heavy as the only priority-1 choice.
        EventRouter.putLatest("a", now + 1000, (java.util.Map) router.first);
        assertSame(heavy, router.selectBaseUrl(urls));
        // With priority 1 excluded, selection falls back to backup at priority 2.
        EventRouter.putLatest(1, now + 2000, (java.util.Map) router.second);
        assertSame(backup, router.selectBaseUrl(urls));
        // Once both exclusions expire, draw 0 picks light again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        assertSame(light, router.selectBaseUrl(urls));

        // An empty list gives null rather than throwing.
        assertNull(router.selectBaseUrl(new ReadOnlyList()));
    }
}

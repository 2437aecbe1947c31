package app.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;

import drm.DrmEventListener;
import source.ChildSource;
import source.CompositeSource;
import source.LoadEventInfo;
import source.MediaEventListener;
import source.MediaLoadData;
import source.MediaPeriodId;

public class ChildEventForwardingTest {
    @Test
    public void forwardsMappedEventsToTheCompositesListenersAndDropsUnmappedPeriods() {
        MediaPeriodId childPeriod = new MediaPeriodId();
        MediaPeriodId mappedPeriod = new MediaPeriodId();
        CompositeSource composite = new CompositeSource() {
            @Override
            public MediaPeriodId mapMediaPeriodId(Object childId, MediaPeriodId mediaPeriodId) {
                // Returning null marks a child period the composite does not expose, so its events
                // are dropped.
                return mediaPeriodId == childPeriod ? mappedPeriod : null;
            }

            @Override
            public int mapWindowIndex(int windowIndex, Object childId) {
                // The offset makes mapping visible: window 1 becomes 11 and window 2 becomes 12.
                return windowIndex + 10;
            }

            @Override
            public long mapMediaTime(Object childId, long mediaTimeMs) {
                // Media times are mapped too: 0 becomes 1000 and 500 becomes 1500.
                return mediaTimeMs + 1000;
            }
        };
        ArrayList calls = new ArrayList();
        // One proxy serves both listener types and records the method name, the first two
        // arguments and the last argument.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {MediaEventListener.class, DrmEventListener.class},
                (proxy, method, arguments) -> {
                    calls.add(new Object[] {method.getName(), arguments[0], arguments[1], arguments[arguments.length - 1]});
                    return null;
                });
        composite.eventDispatcher.listeners.add(listener);
        composite.drmEventDispatcher.listeners.add(listener);
        EventRouter child = new EventRouter(composite, new ChildSource());
        LoadEventInfo info = new LoadEventInfo();

        child.onLoadStarted(1, childPeriod, info, new MediaLoadData(1, 2, null, 0, null, 0, 500));
        child.onKeysLoaded(2, childPeriod);
        // A fresh MediaPeriodId is not childPeriod, since ids compare by identity, so these two
        // calls are dropped.
        child.onLoadCompleted(1, new MediaPeriodId(), info, new MediaLoadData(1, 2, null, 0, null, 0, 500));
        child.onKeysRemoved(2, new MediaPeriodId());

        assertEquals(2, calls.size());
        Object[] load = (Object[]) calls.get(0);
        assertArrayEquals(new Object[] {"onLoadStarted", 11, mappedPeriod}, new Object[] {load[0], load[1], load[2]});
        MediaLoadData data = (MediaLoadData) load[3];
        assertEquals(1000, data.mediaStartTimeMs);
        assertEquals(1500, data.mediaEndTimeMs);
        // For onKeysLoaded the period is also the last argument, hence mappedPeriod twice.
        assertArrayEquals(new Object[] {"onKeysLoaded", 12, mappedPeriod, mappedPeriod}, (Object[]) calls.get(1));
    }
}

package source;

import java.util.concurrent.CopyOnWriteArrayList;

import drm.DrmEventDispatcher;

/**
 * A source made of child sources. The map* methods give a child's period, window and time as the
 * composite's; here they are unchanged, for subclasses to override.
 */
public class CompositeSource {
    /**
     * This dispatcher has window index 0 and no period. createEventDispatcher shares its listener
     * list, so a listener added once hears every period.
     */
    public final EventDispatcher eventDispatcher = new EventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final DrmEventDispatcher drmEventDispatcher = new DrmEventDispatcher(new CopyOnWriteArrayList(), 0, null);

    public EventDispatcher createEventDispatcher(MediaPeriodId mediaPeriodId) {
        // The window index here is 0 whatever mapWindowIndex would give.
        return new EventDispatcher(eventDispatcher.listeners, 0, mediaPeriodId);
    }

    public MediaPeriodId mapMediaPeriodId(Object childId, MediaPeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    public int mapWindowIndex(int windowIndex, Object childId) {
        return windowIndex;
    }

    public long mapMediaTime(Object childId, long mediaTimeMs) {
        return mediaTimeMs;
    }
}

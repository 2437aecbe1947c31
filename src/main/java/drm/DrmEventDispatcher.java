package drm;

import java.util.List;

import source.MediaPeriodId;

/**
 * Hands each DRM event to every listener with this dispatcher's window index and period.
 */
public final class DrmEventDispatcher {
    /**
     * The list is kept, not copied. CompositeSource passes a CopyOnWriteArrayList, so listeners
     * may be added while an event is dispatched.
     */
    public final List listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public DrmEventDispatcher(List listeners, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void keysLoaded() {
        // Listeners run in list order. One that throws stops the loop, and later listeners miss
        // the event.
        for (Object listener : listeners) {
            ((DrmEventListener) listener).onKeysLoaded(windowIndex, mediaPeriodId);
        }
    }

    public void keysRestored() {
        for (Object listener : listeners) {
            ((DrmEventListener) listener).onKeysRestored(windowIndex, mediaPeriodId);
        }
    }

    public void keysRemoved() {
        for (Object listener : listeners) {
            ((DrmEventListener) listener).onKeysRemoved(windowIndex, mediaPeriodId);
        }
    }

    /**
     * error is passed on unchanged to each listener.
     */
    public void sessionError(Exception error) {
        for (Object listener : listeners) {
            ((DrmEventListener) listener).onSessionError(windowIndex, mediaPeriodId, error);
        }
    }

    public void sessionReleased() {
        for (Object listener : listeners) {
            ((DrmEventListener) listener).onSessionReleased(windowIndex, mediaPeriodId);
        }
    }

    /**
     * state is forwarded as given.
     */
    public void sessionAcquired(int state) {
        for (Object listener : listeners) {
            ((DrmEventListener) listener).onSessionAcquired(windowIndex, mediaPeriodId, state);
        }
    }
}

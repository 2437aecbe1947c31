package drm;

import source.MediaPeriodId;

/**
 * Every method gets the dispatcher's window index and period. The period may be null, as in
 * CompositeSource's own dispatcher.
 */
public interface DrmEventListener {
    void onKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId);

    void onKeysRestored(int windowIndex, MediaPeriodId mediaPeriodId);

    void onKeysRemoved(int windowIndex, MediaPeriodId mediaPeriodId);

    void onSessionError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error);

    void onSessionReleased(int windowIndex, MediaPeriodId mediaPeriodId);

    void onSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId, int state);
}

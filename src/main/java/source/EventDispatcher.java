package source;

import java.io.IOException;
import java.util.List;

/**
 * Hands each load event to every listener with this dispatcher's window index and period.
 */
public final class EventDispatcher {
    /**
     * The list itself is kept, not copied. Dispatchers from createEventDispatcher share one list,
     * so adding a listener reaches all of them.
     */
    public final List listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    /**
     * mediaPeriodId may be null, as in CompositeSource's own dispatcher.
     */
    public EventDispatcher(List listeners, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void loadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Listeners run in list order on the caller's thread. One that throws stops the rest.
        for (Object listener : listeners) {
            ((MediaEventListener) listener).onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }
    }

    public void loadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        for (Object listener : listeners) {
            ((MediaEventListener) listener).onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }
    }

    public void loadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        for (Object listener : listeners) {
            ((MediaEventListener) listener).onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
        }
    }

    /**
     * error and wasCanceled are passed on unchanged.
     */
    public void loadError(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        for (Object listener : listeners) {
            ((MediaEventListener) listener).onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
        }
    }

    public void upstreamDiscarded(MediaLoadData mediaLoadData) {
        for (Object listener : listeners) {
            ((MediaEventListener) listener).onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaLoadData);
        }
    }

    public void downstreamFormatChanged(MediaLoadData mediaLoadData) {
        for (Object listener : listeners) {
            ((MediaEventListener) listener).onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData);
        }
    }
}

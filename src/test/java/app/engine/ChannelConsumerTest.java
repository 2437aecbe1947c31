package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import coroutines.Continuation;
import intrinsics.SuspendState;
import lang.Unit;
import runtime.JobImpl;
import work.Jobs;

public class ChannelConsumerTest {
    @Test
    public void consumesInOrderWaitsForASuspendedConsumerAndFailsWhatIsLeftOnCompletion() {
        JobImpl job = new JobImpl();
        HashMap context = new HashMap();
        context.put(Jobs.KEY, job);
        ArrayList consumed = new ArrayList();
        ArrayList causes = new ArrayList();
        Continuation[] waiting = new Continuation[1];
        // A consumer that returns COROUTINE_SUSPENDED holds back later messages until its
        // continuation is resumed.
        EventRouter router = new EventRouter(() -> context, causes::add, (message, continuation) -> {
            consumed.add(message);
            if ("wait".equals(message)) {
                waiting[0] = (Continuation) continuation;
                return SuspendState.COROUTINE_SUSPENDED;
            }
            return Unit.INSTANCE;
        });

        router.offer("a");
        router.offer("wait");
        router.offer("b");
        // b waits behind the suspended wait.
        assertEquals(Arrays.asList("a", "wait"), consumed);
        waiting[0].resumeWith(Unit.INSTANCE);
        assertEquals(Arrays.asList("a", "wait", "b"), consumed);

        router.offer("wait");
        CompletableFuture future = new CompletableFuture();
        router.offer(future);
        IllegalStateException cause = new IllegalStateException();
        // Completing the job with a cause reports it once and fails messages still queued.
        job.complete(cause);
        assertEquals(Arrays.asList(cause), causes);
        assertTrue(future.isCompletedExceptionally());
        // The future never reached the consumer: only the second wait was consumed.
        assertEquals(4, consumed.size());
    }
}

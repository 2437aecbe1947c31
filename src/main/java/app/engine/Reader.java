package app.engine;

import coroutines.Continuation;
import functions.BinaryFunction;
import runtime.Helpers;

/**
 * One source of the stored value in a chain of readers.
 */
public final class Reader {
    public final BinaryFunction source;
    public final Reader next;

    public Reader(BinaryFunction source, Reader next) {
        this.source = source;
        this.next = next;
    }

    /**
     * Asks each reader's source in turn from this one and returns the first non-null value, or
     * null.
     */
    public Object read(Continuation completion) {
        ReadContinuation frame;
        if (completion instanceof ReadContinuation && (((ReadContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            frame = (ReadContinuation) completion;
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new ReadContinuation(this, completion);
        }
        // A resumed failure is rethrown before any source is asked.
        Helpers.throwOnFailure(frame.result);
        Reader reader = this;
        // On resumption, a non-null answer is the value. A null answer moves on to the reader
        // after the one that suspended.
        if (frame.state != 0) {
            if (frame.result != null) {
                return frame.result;
            }
            reader = frame.reader.next;
        }
        frame.state = 1;
        for (; reader != null; reader = reader.next) {
            // The reader is recorded so a resumption knows where to continue.
            frame.reader = reader;
            // A suspending source returns COROUTINE_SUSPENDED, which is non-null, so it is
            // returned as is.
            Object value = reader.source.invoke(reader, frame);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}

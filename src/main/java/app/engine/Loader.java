package app.engine;

import coroutines.Continuation;
import flow.DataFlow;
import functions.BinaryFunction;

/**
 * execute runs block with the given completion; getContext returns the loader's DataFlow.
 */
public interface Loader {
    Object execute(BinaryFunction block, Continuation completion);

    DataFlow getContext();
}

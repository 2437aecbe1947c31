package app.engine;

import functions.BinaryFunction;

/**
 * The suspend consumer of one message: invoke(message, continuation).
 */
public interface MessageConsumer extends BinaryFunction {
}

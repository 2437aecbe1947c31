package channels;

/**
 * The listener of a kind-9 EventRouter.
 */
public interface ResultListener {
}

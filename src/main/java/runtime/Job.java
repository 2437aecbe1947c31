package runtime;

/**
 * JobImpl holds the completion state and handlers.
 */
public interface Job {
}

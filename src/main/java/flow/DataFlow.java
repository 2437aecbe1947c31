package flow;

/**
 * What Loader.getContext returns.
 */
public interface DataFlow {
}

package app.engine;

/**
 * The stored value as a Store last read or wrote it, and its version.
 */
public class StoreState {
    /**
     * Store and Writer always set this to one past the previous state's version.
     */
    public final int version;
    public Object value;

    public StoreState(int version) {
        this.version = version;
    }
}

package app.engine;

public final class EmptyState extends StoreState {

    /**
     * Shared instance, version -1.
     */
    public static final EmptyState INSTANCE = new EmptyState();

    public EmptyState() {
        super(-1);
    }
}

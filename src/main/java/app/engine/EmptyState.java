package app.engine;

public final class EmptyState extends StoreState {

    /**
     * Shared instance. Its constructor passes 0xffffffff, which is -1 as an int.
     */
    public static final EmptyState INSTANCE = new EmptyState();

    public EmptyState() {
        super(0xffffffff);
    }
}

// Stand-in for the Flutter engine's injector, which is not rebuilt here: one shared instance.
package injection;

public final class Injector {
    private static final Injector INSTANCE = new Injector();

    public static Injector instance() {
        return INSTANCE;
    }
}

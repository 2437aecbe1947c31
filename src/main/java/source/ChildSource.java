package source;

/**
 * A type with no members or state.
 */
public class ChildSource {
}

package source;

/**
 * Has no fields, so every instance carries the same information.
 */
public class LoadEventInfo {
}

package subtitle;

/**
 * Has no fields; SubtitleParsers passes a fresh instance on each call.
 */
public final class OutputOptions {
}

package source;

/**
 * Has no fields and no equals, so ids compare by identity.
 */
public class MediaPeriodId {
}

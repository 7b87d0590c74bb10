package app.coroutine;

/**
 * The companion of {@link app.coroutines.JobOwner}; its members stand on JobOwner as statics.
 */
public final class JobOwnerCompanion {
}

/*
 * Speaker state that carries a failure reason, with value equality: two instances are equal when
 * their reasons are equal, and toString prints Failed(reason=...).
 */
package app.chat.ui2;

import kotlin.jvm.internal.Intrinsics;
import app.speaker.SpeakerState;

public final class Failed extends SpeakerState {
  public final String reason;

  public Failed(String str) {
    this.reason = str;
  }

  @Override
  public final boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof Failed)) {
        return false;
      }
      if (!Intrinsics.areEqual(this.reason, ((Failed) other).reason)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Needs a non-null reason; a null reason throws NullPointerException here, while equals
    // accepts it.
    return this.reason.hashCode();
  }

  @Override
  public final String toString() {
    return new StringBuilder("Failed(reason=").append(this.reason).append(")").toString();
  }
}

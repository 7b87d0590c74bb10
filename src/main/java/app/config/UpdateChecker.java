/*
 * Single-method contract taking a coroutine scope and returning a JobOwner.
 */
package app.config;

import app.coroutines.JobOwner;
import kotlinx.coroutines.CoroutineScope;

public interface UpdateChecker {
    JobOwner check(CoroutineScope scope);
}

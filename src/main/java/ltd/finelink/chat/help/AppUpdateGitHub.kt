package ltd.finelink.chat.help

import app.config.LatestReleaseFetcher
import app.config.UpdateChecker
import app.coroutines.JobOwner
import kotlinx.coroutines.CoroutineScope

/** The update check: fetches the latest release (LatestReleaseFetcher) in the caller's scope. */
object AppUpdateGitHub : UpdateChecker {
    override fun check(scope: CoroutineScope): JobOwner = JobOwner(scope, block = { LatestReleaseFetcher().fetch() })
}

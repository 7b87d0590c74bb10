/*
 * Passes the path, trimmed of surrounding whitespace, to applyPath.
 */
package app.tts4

suspend fun PathTrimCoroutine(viewModel: PathTrimViewModel, path: String) {
    viewModel.applyPath(path.trim())
}

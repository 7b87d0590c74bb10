package filebrowser

/** What a file pick is launched with: the mode (1 picks files) and the allowed extensions. */
class FileBrowserScope {
    var mode: Int = 0
    var paths: Array<String>? = null
}

package app.main.ui

/** A page that knows its tab position (the "position" argument its pager gave it). */
interface PositionProvider {
    val position: Int?
}

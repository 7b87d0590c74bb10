package dialogs

/** How a text dialog renders its content. */
enum class TextMode { MD, TEXT, HTML }

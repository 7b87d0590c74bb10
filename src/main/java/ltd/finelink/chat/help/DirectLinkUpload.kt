package ltd.finelink.chat.help

/**
 * Direct-link upload rules, read from the default data.
 */
object DirectLinkUpload {
    class Rule
}

/*
 * Pairs a URL with its cookie string in a mutable data class.
 */
package ltd.finelink.chat.data.entities

data class Cookie(
    var url: String = "",
    var cookie: String = "",
)

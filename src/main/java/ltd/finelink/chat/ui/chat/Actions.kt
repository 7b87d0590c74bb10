/*
 * Holds a list of Action values, marked stable for Compose.
 */
package ltd.finelink.chat.ui.chat

import androidx.compose.runtime.Stable

@Stable
data class Actions(val actions: List<Action>)

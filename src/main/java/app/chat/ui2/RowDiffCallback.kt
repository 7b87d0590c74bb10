package app.chat.ui2

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The store lists' rows other than characters (CharacterDiffCallback is typed for characters):
 * one row per id, bound again when any field of it changed.
 */
class RowDiffCallback<T : Any>(private val id: (T) -> Any?) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = id(oldItem) == id(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

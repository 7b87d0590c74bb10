package app.llm.ui

import androidx.recyclerview.widget.DiffUtil
import ltd.finelink.chat.data.entities.LLM

/** The LLM tab's rows: one row per id, bound again when any field of it changed. */
class LlmDiffCallback : DiffUtil.ItemCallback<LLM>() {
    override fun areItemsTheSame(oldItem: LLM, newItem: LLM) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LLM, newItem: LLM) = oldItem == newItem
}

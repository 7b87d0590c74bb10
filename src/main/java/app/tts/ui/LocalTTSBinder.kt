/*
 * Adapter that shows the store's TTS models as rows and hands button taps back to the
 * ModelListHost. setItems replaces the whole list and redraws every row, so callers pass a
 * complete snapshot each time. getItemOrNull returns null for a position out of range. Each bind
 * fills the row from its model and sets new click listeners, each capturing that row's model, so a
 * recycled row never acts on an earlier item.
 */
package app.tts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.AppUtils
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.ui.widget.image.CoverImageView

/**
 * Rows of the store's TTS model tab: cover, name, description and download progress; download,
 * edit and delete go to the host.
 */
class LocalTTSBinder(@JvmField val host: ModelListHost) : RecyclerView.Adapter<LocalTTSBinder.Holder>() {
    private val items = ArrayList<LocalTTS>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setItems(list: List<LocalTTS>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItemOrNull(position: Int): LocalTTS? = items.getOrNull(position)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_speaker, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tts = items[position]
        val view = holder.itemView
        view.requireViewById<CoverImageView>(R.id.ivCover).load(tts.cover, tts.name, null)
        view.requireViewById<TextView>(R.id.etHeaders).text = tts.name
        view.requireViewById<TextView>(R.id.tvDescription).text = tts.description
        view.requireViewById<TextView>(R.id.tvCategory).text = tts.supportLang
        view.requireViewById<ProgressBar>(R.id.progressBar).progress = tts.progress
        // A downloaded model can be deleted; the others offer the download.
        AppUtils.setGoneOrVisible(view.requireViewById<View>(R.id.ivDownload), tts.download)
        // The two icons get opposite flags, so they never share a visibility.
        AppUtils.setGoneOrVisible(view.requireViewById<View>(R.id.ivMenuDelete), !tts.download)
        // The apply icon of the shared row layout has no use in this list and is hidden on every
        // bind.
        AppUtils.setGone(view.requireViewById<View>(R.id.ivApply))
        view.requireViewById<View>(R.id.ivDownload).setOnClickListener { host.download(tts) }
        // Passing true makes the host ask before deleting the files.
        view.requireViewById<View>(R.id.ivMenuDelete).setOnClickListener { host.confirmDelete(tts, true) }
        view.requireViewById<View>(R.id.ivMenuEdit).setOnClickListener { host.edit(tts) }
    }
}

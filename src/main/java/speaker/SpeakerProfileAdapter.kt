/*
 * Binds a mutable list of speaker profiles to rows inflated from item_speaker_profile. Clicks on a
 * row and on its action button go to two replaceable callbacks, and each callback receives the
 * profile bound to that row.
 */
package speaker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.SpeakerProfile

class SpeakerProfileAdapter : RecyclerView.Adapter<SpeakerProfileAdapter.ProfileViewHolder>() {

    /**
     * The list is public, so code that changes it directly must call a notify method afterwards,
     * as setProfiles does.
     */
    val items: ArrayList<SpeakerProfile> = ArrayList()
    @JvmField
    var onActionClick: (SpeakerProfile) -> Unit = {}
    @JvmField
    var onItemClick: (SpeakerProfile) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_speaker_profile, parent, false)
        return ProfileViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val profile = items[position]
        holder.tvName.text = profile.name
        // Any lang beginning with "en", such as "en-US", shows EN, and every other value shows 中文.
        holder.tvLang.text = if (profile.lang.startsWith("en")) "EN" else "中文"
        // A name starting with "k" shows "K", and an empty name shows "?".
        holder.tvInitial.text = profile.name.firstOrNull()?.toString()?.uppercase() ?: "?"
        // The listeners are set again on every bind, so a recycled row reports the profile it
        // currently shows.
        holder.btnAction.setOnClickListener { onActionClick(profile) }
        holder.itemView.setOnClickListener { onItemClick(profile) }
    }

    fun setProfiles(profiles: List<SpeakerProfile>) {
        items.clear()
        items.addAll(profiles)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes inflation throw if the layout lacks any of these ids.
         */
        val tvInitial: TextView = view.findViewById(R.id.tv_initial)!!
        val tvName: TextView = view.findViewById(R.id.tv_name)!!
        val tvLang: TextView = view.findViewById(R.id.tv_lang)!!
        val btnAction: View = view.findViewById(R.id.btn_action)!!
    }
}

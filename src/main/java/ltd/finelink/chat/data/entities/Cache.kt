package ltd.finelink.chat.data.entities

import androidx.room.Entity

/**
 * 缓存数据
 * @property key String
 * @property value String?
 * @property deadline Long
 */
@Entity(primaryKeys = ["key"])
data class Cache(
    val key: String = "",
    var value: String? = null,
    var deadline: Long = 0,
)

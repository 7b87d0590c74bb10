/*
 * Links a service of a numeric type to a user through userId, with start and end times, stored by
 * Room and passable as a Parcelable.
 */
package ltd.finelink.chat.data.entities

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Both time bounds default to the clock when the object is created.
 */
@Parcelize
@Entity
@Keep
/**
 * 用户服务
 */
data class UserService(
    @PrimaryKey(autoGenerate = true)
    var id: Long = -1,
    var userId: Long = -1,
    var type: Int = 0,
    var startTime: Long = System.currentTimeMillis(),
    var endTime: Long = System.currentTimeMillis()
): Parcelable

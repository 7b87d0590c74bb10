/*
 * Holds one user account record, stored by Room as a table row and passable between Android
 * components as a Parcelable.
 */
package ltd.finelink.chat.data.entities

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Every field is mutable and has a default, so an empty instance can be built; lastLoginTime takes
 * the clock time when the object is created.
 */
@Parcelize
@Entity
@Keep
data class UserInfo(
    @PrimaryKey(autoGenerate = true)
    var id: Long = -1,
    var email: String? = "",
            var password: String = "",
    var userName: String = "",
    var token: String? = null,
    var avatar: String? = null,
    var nickName: String? = "",
    var point: Long = 0,
    var lastLoginTime: Long = System.currentTimeMillis(),

): Parcelable

/*
 * Data class, kept by the @Keep annotation, that pairs a user id with that user's total points.
 */
package ltd.finelink.chat.ui.member.point

import androidx.annotation.Keep

@Keep
data class UserPoint(
    val userId: Long,
    val totalPoints: Long
)

package ltd.finelink.chat.ui.member.point

import f.a_2

/**
 * Total points held by the user with this userId.
 */
@a_2
data class UserPoint(
    val userId: Long,
    val totalPoints: Long
)

/*
 * Immutable snapshot of a Rect's four edges, with value equality and hashing over those edges and
 * conversion back to a new Rect.
 */
package app.window

import android.graphics.Rect

class WindowBounds(r: Rect) {
    val left: Int
    val top: Int
    val right: Int
    val bottom: Int

    /**
     * Copies the edges, so later changes to the passed Rect do not affect this object.
     */
    init { left = r.left; top = r.top; right = r.right; bottom = r.bottom }

    /**
     * Not clamped: top 50 and bottom 20 give a height of -30.
     */
    val height: Int get() = bottom - top
    val width: Int get() = right - left

    fun toRect(): Rect = Rect(left, top, right, bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != WindowBounds::class.java) return false
        val o = other as WindowBounds
        return left == o.left && top == o.top && right == o.right && bottom == o.bottom
    }

    override fun hashCode(): Int {
        var r = 31 * left + top
        r = 31 * r + right
        return 31 * r + bottom
    }

    override fun toString(): String =
        "${WindowBounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
}

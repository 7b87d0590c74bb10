/*
 * Builds a MainActivity part by index: index 0 gives a MainPagerAdapter, and any other index
 * inflates a badge layout into the bottom navigation and returns its BadgeView.
 */
package app.main.ui

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.main.MainActivity
import ltd.finelink.chat.ui.widget.text.BadgeView

class MainLazyInit(
  private val activity: MainActivity,
  private val index: Int
) : Function0<Any?> {
  override fun invoke(): Any? {
    if (index != 0) {
      val bottomNav = activity.binding.bottomNav
      // the badge is attached to the first item of the bottom navigation
      val itemView = (bottomNav
        .getChildAt(0) as BottomNavigationMenuView)
        .getChildAt(0) as BottomNavigationItemView
      return LayoutInflater
        .from(bottomNav.context)
        .inflate(R.layout.point_badge, null, false).run {
          val badge = findViewById<BadgeView>(R.id.badge)
          // Fails with the badge's resource name before anything is attached.
          badge ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.badge)))

          // The layout's root must be a FrameLayout; the whole root, not just the badge, is added
          // to the item view.
          itemView.addView(this as FrameLayout)
          badge
        }
    }

    return MainPagerAdapter(activity, activity.supportFragmentManager)
  }
}

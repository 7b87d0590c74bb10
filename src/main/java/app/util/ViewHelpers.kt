/*
 * Exposes the app.coroutine AppUtils view helpers as View and Context extensions; each forwards
 * unchanged, and Java sees them as static ViewHelpers methods.
 */
@file:JvmName("ViewHelpers")

package app.util

import android.content.Context
import android.view.View
import app.coroutine.AppUtils as ViewAppUtils

fun View.makeVisible() = ViewAppUtils.makeVisible(this)

fun View.setGone() = ViewAppUtils.setGone(this)

fun Context.getStatusBarHeight(): Int = ViewAppUtils.getStatusBarHeight(this)

fun Context.getNavigationBarWidth(): Int = ViewAppUtils.getNavigationBarWidth(this)

fun Context.getTextColor(darkMode: Boolean): Int = ViewAppUtils.getTextColor(this, darkMode)

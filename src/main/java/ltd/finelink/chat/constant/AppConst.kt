/*
 * Holds a nested data class pairing an app version code with its version name.
 */
package ltd.finelink.chat.constant

import marker.ClassMarker

class AppConst {
    @ClassMarker
    data class AppInfo(var versionCode:Long=0, var versionName:String="")
}

package ltd.finelink.chat.ui.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class AutoCompleteTextView(context: Context, attrs: AttributeSet? = null) :
    AppCompatAutoCompleteTextView(context, attrs) {

    /** Called with a dropdown value when its delete icon is tapped; null hides the icon. */
    var delCallBack: ((String) -> Unit)? = null
}

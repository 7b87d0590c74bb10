package ltd.finelink.chat.base

import androidx.viewbinding.ViewBinding
import androidx.lifecycle.ViewModel
import app.theme.Theme as ToolBarTheme

/**
 * ViewModel基础包装类
 */
abstract class VMBaseActivity<VB : ViewBinding, VM : ViewModel>(
    toolBarTheme: ToolBarTheme = ToolBarTheme.Auto
) : BaseActivity<VB>(true, ToolBarTheme.Auto, toolBarTheme, true) {

}

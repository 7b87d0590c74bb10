package ltd.finelink.chat.base

import N2.a_2
import androidx.lifecycle.ViewModel
import ui.ToolBarTheme

/**
 * ViewModel基础包装类
 */
abstract class VMBaseActivity<VB : a_2, VM : ViewModel>(
    toolBarTheme: ToolBarTheme = ToolBarTheme.Auto
) : BaseActivity<VB>(true, ToolBarTheme.Auto, toolBarTheme, true) {

}

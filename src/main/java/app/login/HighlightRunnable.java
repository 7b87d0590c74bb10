/*
 * Colors a fixed phrase inside one of the member screen's text views with the accent color. index
 * picks the target: 0 highlights the vip_tip string inside tvSignUp, and any other value
 * highlights the time_remaining string inside tvVipTip. The current text is wrapped in a
 * SpannableString, the phrase is located, the span is applied and the text is set back.
 */
package app.login;

import kotlin.ResultKt;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.member.MemberActivity;
import kotlin.text.StringsKt;
import app.view.ViewUtils;

public final class HighlightRunnable implements Runnable {
    public HighlightRunnable(MemberActivity memberActivity, int i) {
        this.index = i;
        this.activity = memberActivity;
    }

    public final int index;
    public final MemberActivity activity;

    @Override
    public final void run() {
        int i = this.index;
        MemberActivity activity = this.activity;
        switch (i) {
            case 0: {
                try {
                    // 创建前景色Span
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ViewUtils.getAccentColor(activity));

                    // Reads the text as it is now, so the phrase must already be set in the view
                    // before this runs.
                    SpannableString spannableString = new SpannableString(activity.getBinding().tvSignUp.getText());

                    // 获取要高亮的文本
                    String highlightText = activity.getString(R.string.vip_tip);

                    // 查找高亮文本在字符串中的位置
                    int startIndex = StringsKt.indexOf(spannableString, highlightText, 0, false);
                    // indexOf is case-sensitive here and finds the first match; the phrase "VIP"
                    // in "Get VIP now" gives start 4 and end 7. When the phrase is absent, indexOf
                    // yields -1, setSpan throws, and the catch leaves the view unchanged.
                    int endIndex = startIndex + highlightText.length();

                    // 应用高亮效果
                    spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 更新TextView
                    activity.getBinding().tvSignUp.setText(spannableString);
                } catch (Throwable th) {
                    // Any throwable is wrapped in a failure value, and the run ends without
                    // altering the text.
                    ResultKt.createFailure(th);
                }
                break;
            }
            default: {
                try {
                    // 创建前景色Span
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ViewUtils.getAccentColor(activity));

                    SpannableString spannableString = new SpannableString(activity.getBinding().tvVipTip.getText());

                    // 获取要高亮的文本
                    String highlightText = activity.getString(R.string.time_remaining);

                    // 查找高亮文本在字符串中的位置
                    int startIndex = StringsKt.indexOf(spannableString, highlightText, 0, false);
                    // Same lookup as above; a phrase missing from tvVipTip leaves that view
                    // unchanged.
                    int endIndex = startIndex + highlightText.length();

                    // 应用高亮效果
                    spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 更新TextView
                    activity.getBinding().tvVipTip.setText(spannableString);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                break;
            }
        }
    }


}

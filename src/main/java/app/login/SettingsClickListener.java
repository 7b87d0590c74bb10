package app.login;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.Charsets;

import android.content.Intent;
import android.view.View;

import java.io.InputStream;
import java.nio.charset.Charset;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.browser.OfficialViewActivity;

import app.tokenizer.LogUtils;
import app.util2.MiscUtilsKt;
import dialogs.TextDialog;
import dialogs.TextMode;

/**
 * action 0 runs m0(false, false) on the dialog, 1 opens the contact page in a browser activity,
 * and any other value shows the About text.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final LoginDialog owner;

    public SettingsClickListener(LoginDialog loginDialog, int action) {
        this.action = action;
        this.owner = loginDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        int action = this.action;
        LoginDialog loginDialog = this.owner;
        // The About branch can throw the checked IOException from the asset lookup, which onClick
        // cannot declare. The catch rethrows it unchanged and unwrapped.
        try {
            switch (action) {
                case 0: {
                    KProperty[] delegates = LoginDialog.delegates;
                    Intrinsics.checkNotNullParameter(loginDialog, "this$0");
                    loginDialog.m0(false, false);
                    return;
                }
                case 1: {
                    KProperty[] delegates = LoginDialog.delegates;
                    Intrinsics.checkNotNullParameter(loginDialog, "this$0");
                    // The contact URL comes from a string resource and is passed as the "url"
                    // extra.
                    intent = new Intent(loginDialog.c0(), OfficialViewActivity.class);
                    intent.putExtra("url", loginDialog.getString(R.string.contact));
                    loginDialog.startActivity(intent);
                    return;
                }
                default: {
                    KProperty[] delegates = LoginDialog.delegates;
                    Intrinsics.checkNotNullParameter(loginDialog, "this$0");
                    String title = loginDialog.getString(R.string.about);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    // This string is an asset file name, not the About text itself.
                    String assetName = loginDialog.getString(R.string.about_txt);
                    Intrinsics.checkNotNullExpressionValue(assetName, "getString(...)");
                    InputStream stream = loginDialog.c0().getAssets().open(assetName);
                    Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
                    byte[] bytes = MiscUtilsKt.readAllBytes(stream);
                    Charset charset = Charsets.UTF_8;
                    // The asset is decoded as UTF-8 whatever the platform default charset is.
                    String content = new String(bytes, charset);
                    // Shown as Markdown.
                    TextDialog aboutDialog = new TextDialog(title, content, TextMode.MD);
                    LogUtils.bindToFragment(loginDialog, aboutDialog);
                    return;
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

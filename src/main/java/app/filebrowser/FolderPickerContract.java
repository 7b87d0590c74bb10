package app.filebrowser;

import android.content.Context;
import android.content.Intent;

import app.tokenizer.LogUtils;
import kotlin.jvm.functions.Function1;

/**
 * Picks a folder through the document tree. The input may be a block that sets the picker's
 * DialogOptions; its title goes on the intent.
 */
public final class FolderPickerContract extends LogUtils {
    @Override
    public final Intent createIntent(Context context, Object input) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (input instanceof Function1) {
            DialogOptions options = new DialogOptions();
            ((Function1) input).invoke(options);
            if (options.title != null) {
                intent.putExtra(Intent.EXTRA_TITLE, options.title);
            }
        }
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK
        return new TreePickResult(resultCode == -1 && intent != null ? intent.getData() : null);
    }
}

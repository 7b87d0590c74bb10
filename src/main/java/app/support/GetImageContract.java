/*
 * Builds an intent for picking an openable image and turns the activity result into a PickResult;
 * createIntent stores the request code on the instance so that parseResult, called afterwards, can
 * tag its result with it.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import android.content.Context;

import app.tokenizer.LogUtils;

public final class GetImageContract extends LogUtils {

    public Integer requestCode;

    @Override
    public final Intent createIntent(Context context, Object data) {

        var requestCode = (Integer) data;

        Intrinsics.checkNotNullParameter(context, "context");

        this.requestCode = requestCode;
        var intent = new Intent("android.intent.action.GET_CONTENT").addCategory("android.intent.category.OPENABLE")
                .setType("image/*");
        Intrinsics.checkNotNullExpressionValue(intent, "setType(...)");
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; any other code, such as a cancel, yields a null uri.
        if (resultCode == -1) {
            return new PickResult(requestCode, intent != null ? intent.getData() : null);
        } else {
            return new PickResult(requestCode, null);
        }
    }
}

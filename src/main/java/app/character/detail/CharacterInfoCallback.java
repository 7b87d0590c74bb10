/*
 * One callback class serves three CharacterInfoActivity callbacks, chosen by the index given at
 * construction. Index 0 takes a non-null string and starts the activity's purchase. Index 1 takes
 * a Character and fills the screen with its cover, background, name and five text fields read from
 * its JSON data. Any other index takes a Boolean and shows or dismisses the activity's loading
 * dialog. Each branch casts its argument, so an argument of the wrong type for the index throws
 * ClassCastException; otherwise invoke returns Unit.
 */
package app.character.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.image.ImageLoader;
import app.support.JsonExtensionsKt;


import dialogs.LoadingDialog;

import ltd.finelink.chat.data.entities.Character;
import ltd.finelink.chat.ui.store.character.CharacterInfoActivity;
import ltd.finelink.chat.ui.widget.image.CoverImageView;



import ui.binding.CharacterInfoBinding;

public final class CharacterInfoCallback extends Lambda implements Function1 {
    public final int index;
    public final CharacterInfoActivity activity;

    public CharacterInfoCallback(CharacterInfoActivity characterInfoActivity, int index) {
        super(1);
        this.index = index;
        this.activity = characterInfoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        CharacterInfoActivity activity = this.activity;
        switch (index) {
            case 0:
                String orderId = (String) obj;
                // The string is only null-checked; its value is not passed on to the purchase.
                Intrinsics.checkNotNullParameter(orderId, "it");
                activity.purchaseCharacter();
                break;
            case 1:
                Character it = (Character) obj;
                Intrinsics.checkNotNull(it);
                CharacterInfoBinding binding = activity.getBinding();
                CoverImageView ivCover = activity.getBinding().ivCover;
                Intrinsics.checkNotNullExpressionValue(ivCover, "ivCover");
                ivCover.load(it.getAvatar(), it.getName(), null);
                CoverImageView ivCover1 = activity.getBinding().ivCover;
                Intrinsics.checkNotNullExpressionValue(ivCover1, "ivCover");
                // The same avatar is also loaded into the background view through ImageLoader.
                ImageLoader.loadImage(activity, it.getAvatar()).into(activity.getBinding().ivBackground);
                binding.tvName.setText(it.getName());
                // The data string is parsed once, and each field is then read with a JsonPath such
                // as $.first_mes, which selects the top-level key first_mes.
                com.jayway.jsonpath.DocumentContext parse = JsonExtensionsKt.getJsonParser().parse(it.getData());
                String string = JsonExtensionsKt.getString(parse, "$.first_mes");
                binding.firstMessageText.setText(string);
                String string2 = JsonExtensionsKt.getString(parse, "$.mes_example");
                binding.messageExampleText.setText(string2);
                String string3 = JsonExtensionsKt.getString(parse, "$.scenario");
                binding.scenarioText.setText(string3);
                String string4 = JsonExtensionsKt.getString(parse, "$.personality");
                binding.personalityText.setText(string4);
                String string5 = JsonExtensionsKt.getString(parse, "$.description");
                binding.descriptionText.setText(string5);
                break;
            default:
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNull(bool);
                // True sets a fixed message and shows the dialog from titleLazy; false dismisses
                // the dialog obtained the same way.
                if (bool.booleanValue()) {
                    String text = "Loading.....";
                    LoadingDialog loadingDialog = (LoadingDialog) activity.titleLazy.getValue();
                    loadingDialog.setMessage(text);
                    loadingDialog.show();
                    break;
                } else {
                    ((LoadingDialog) activity.titleLazy.getValue()).dismiss();
                    break;
                }
        }
        return unit;
    }
}

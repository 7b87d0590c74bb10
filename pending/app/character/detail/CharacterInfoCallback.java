package app.character.detail;

import app.support.JsonExtensionsKt;

import c7.p_2;

import dialogs.LoadingDialog;

import ltd.finelink.chat.data.entities.Character;
import ltd.finelink.chat.ui.store.character.CharacterInfoActivity;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

import o7.k_2;

import p7.l_2;

import ui.binding.CharacterInfoBinding;

/**
 * One callback type serves three observers. The index fixed at construction decides how invoke
 * casts its argument and what it does with it.
 */
public final class CharacterInfoCallback extends l_2 implements k_2 {
    public final int index;
    public final CharacterInfoActivity activity;

    public CharacterInfoCallback(CharacterInfoActivity characterInfoActivity, int index) {
        super(1);
        this.index = index;
        this.activity = characterInfoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        p_2 unit = p_2.a;
        int index = this.index;
        CharacterInfoActivity activity = this.activity;
        // Index 0 expects a String, 1 a Character, and any other index a Boolean. Passing another
        // type for that index fails the cast.
        switch (index) {
            case 0:
                String orderId = (String) obj;
                n3.c_2.l(orderId, "it");
                int zeroValue = CharacterInfoActivity.zeroValue;
                // The order id is only null-checked; purchaseCharacter takes no argument.
                activity.purchaseCharacter();
                break;
            case 1:
                Character it = (Character) obj;
                n3.c_2.i(it);
                int zeroValue2 = CharacterInfoActivity.zeroValue;
                CharacterInfoBinding binding = activity.getBinding();
                CoverImageView ivCover = activity.getBinding().ivCover;
                n3.c_2.k(ivCover, "ivCover");
                // The cover image is set from avatar and name first. Then the same avatar is
                // loaded into the background view.
                CoverImageView.setCover(ivCover, it.getAvatar(), it.getName(), null, 32);
                CoverImageView ivCover1 = activity.getBinding().ivCover;
                n3.c_2.k(ivCover1, "ivCover");
                CoverImageView.loadCover(ivCover1, activity, it.getAvatar()).C(activity.getBinding().ivBackground);
                binding.tvName.setText(it.getName());
                // One parsed document serves all five path lookups. Each result goes straight into
                // its text view.
                M5.c_2 parse = JsonExtensionsKt.getJsonParser().b(it.getData());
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
                n3.c_2.i(bool);
                int zeroValue3 = CharacterInfoActivity.zeroValue;
                // True shows the loading dialog with a fixed message and false dismisses it. Both
                // branches take the dialog from titleLazy, so they act on the same instance.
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

/*
 * Tells a RecyclerView's DiffUtil whether two Character rows are the same entry and whether their
 * shown content changed. The mode fixed at construction picks which fields count as content, while
 * identity is the id in both modes. Both methods reject null arguments through the Intrinsics
 * checks before comparing anything.
 */
package app.chat.ui2;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.Character;

public final class CharacterDiffCallback extends DiffUtil.ItemCallback<Character> {
    /**
     * Mode 0 compares name, description and avatar; any other value compares name, id and
     * description, so there an avatar change alone is not seen as a content change.
     */
    public final int mode;

    public CharacterDiffCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean areContentsTheSame(Character oldItem, Character newItem) {
        switch (mode) {
            case 0:
                Character oldChar = oldItem;
                Character newChar = newItem;
                Intrinsics.checkNotNullParameter(oldChar, "oldItem");
                Intrinsics.checkNotNullParameter(newChar, "newItem");
                // Example: same name and description but a new avatar returns false, so DiffUtil
                // reports that row as changed.
                return Intrinsics.areEqual(oldChar.getName(), newChar.getName()) && 
                       Intrinsics.areEqual(oldChar.getDescription(), newChar.getDescription()) && 
                       Intrinsics.areEqual(oldChar.getAvatar(), newChar.getAvatar());
            default:
                Character oldCharacter = oldItem;
                Character newCharacter = newItem;
                Intrinsics.checkNotNullParameter(oldCharacter, "oldItem");
                Intrinsics.checkNotNullParameter(newCharacter, "newItem");
                return Intrinsics.areEqual(oldCharacter.getName(), newCharacter.getName()) && 
                       oldCharacter.getId() == newCharacter.getId() && 
                       Intrinsics.areEqual(oldCharacter.getDescription(), newCharacter.getDescription());
        }
    }

    @Override
    public final boolean areItemsTheSame(Character oldItem, Character newItem) {
        switch (mode) {
            case 0:
                Character oldChar = oldItem;
                Character newChar = newItem;
                Intrinsics.checkNotNullParameter(oldChar, "oldItem");
                Intrinsics.checkNotNullParameter(newChar, "newItem");
                // Rows keep their identity across edits while the id is unchanged, which leaves
                // areContentsTheSame to decide whether to rebind.
                return oldChar.getId() == newChar.getId();
            default:
                Character oldCharacter = oldItem;
                Character newCharacter = newItem;
                Intrinsics.checkNotNullParameter(oldCharacter, "oldItem");
                Intrinsics.checkNotNullParameter(newCharacter, "newItem");
                return oldCharacter.getId() == newCharacter.getId();
        }
    }
}

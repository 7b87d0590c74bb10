package app.data.dao;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Chat;

/**
 * Both branches of h go to bindChat, which switches on kind again to pick the bindings.
 */
public final class ChatWriteStatement extends A2.k_2 {
    public ChatWriteStatement(AppDatabase appDatabase, int i) {
        super(appDatabase, 0);
        this.kind = i;
    }

    // 0: delete chat, otherwise: update chat
    public final int kind;

    @Override
    public final String e() {
        switch (kind) {
            case 0:
                return "DELETE FROM `chat` WHERE `id` = ?";
            default:
                // Twenty-four SET columns come first, then the id in WHERE as placeholder 25. The
                // bind order below must follow this list exactly. Under OR ABORT, a constraint
                // violation cancels this statement's changes.
                return "UPDATE OR ABORT `chat` SET `id` = ?,`title` = ?,`prompt` = ?,`lastMessage` = ?,`timestamp` = ?,`model` = ?,`llm` = ?,`tts` = ?,`character` = ?,`characterName` = ?,`userName` = ?,`maxMemory` = ?,`background` = ?,`speechLang` = ?,`live2dChat` = ?,`dialogMode` = ?,`voiceMode` = ?,`motionMode` = ?,`voiceStop` = ?,`charPrompt` = ?,`nsfwPrompt` = ?,`wenetAsr` = ?,`speakerVerify` = ?,`speakerProfileId` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void h(E2.h_2 statement, Object obj) {
        switch (this.kind) {
            case 0:
                bindChat(statement, (Chat) obj);
                return;
            default:
                bindChat(statement, (Chat) obj);
                return;
        }
    }

    public final void bindChat(E2.h_2 statement, Chat chat) {
        switch (this.kind) {
            case 0:
                // The delete has a single placeholder, the id.
                statement.x(1, chat.getId());
                return;
            default:
                // The id is bound at 1 and 25 from the same getter, so an update never moves a
                // chat to another id.
                statement.x(1, chat.getId());
                statement.k(2, chat.getTitle());
                statement.k(3, chat.getPrompt());
                statement.k(4, chat.getLastMessage());
                statement.x(5, chat.getTimestamp());
                // Only model, tts, character, background and speakerProfileId are checked for
                // null; the other values are bound directly.
                if (chat.getModel() == null) {
                    statement.N(6);
                } else {
                    statement.x(6, chat.getModel());
                }
                statement.x(7, chat.getLlm());
                if (chat.getTts() == null) {
                    statement.N(8);
                } else {
                    statement.x(8, chat.getTts());
                }
                if (chat.getCharacter() == null) {
                    statement.N(9);
                } else {
                    statement.x(9, chat.getCharacter());
                }
                statement.k(10, chat.getCharacterName());
                statement.k(11, chat.getUserName());
                statement.x(12, chat.getMaxMemory());
                if (chat.getBackground() == null) {
                    statement.N(13);
                } else {
                    statement.k(13, chat.getBackground());
                }
                statement.k(14, chat.getSpeechLang());
                // Each of the nine flags in positions 15 to 23 is stored as 1 for true and 0 for
                // false.
                statement.x(15, chat.getLive2dChat() ? 1L : 0L);
                statement.x(16, chat.getDialogMode() ? 1L : 0L);
                statement.x(17, chat.getVoiceMode() ? 1L : 0L);
                statement.x(18, chat.getMotionMode() ? 1L : 0L);
                statement.x(19, chat.getVoiceStop() ? 1L : 0L);
                statement.x(20, chat.getCharPrompt() ? 1L : 0L);
                statement.x(21, chat.getNsfwPrompt() ? 1L : 0L);
                statement.x(22, chat.getWenetAsr() ? 1L : 0L);
                statement.x(23, chat.getSpeakerVerify() ? 1L : 0L);
                if (chat.getSpeakerProfileId() == null) {
                    statement.N(24);
                } else {
                    statement.x(24, chat.getSpeakerProfileId());
                }
                statement.x(25, chat.getId());
                return;
        }
    }
}

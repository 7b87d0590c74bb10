/*
 * One Room adapter class serving three write statements: delete a character by id, update a
 * character, or update a cookie found by URL. The kind given at construction picks which one.
 * `CharacterDao` builds kinds 0 and 1. `bind` sends both character kinds to `bindCharacter` and
 * binds cookies inline. Any kind other than 0 or 1 is treated as the cookie update.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Cookie;

public final class EntityWriteStatement extends EntityDeletionOrUpdateAdapter {
    public EntityWriteStatement(Object obj, AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
        this.owner = obj;
    }

    // 0: delete character, 1: update character, otherwise: update cookie
    public final int kind;
    public final Object owner;

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `character` WHERE `id` = ?";
            case 1:
                // Has five SET placeholders and a WHERE id, six in all, so the id is bound at both
                // 1 and 6.
                return "UPDATE OR ABORT `character` SET `id` = ?,`name` = ?,`avatar` = ?,`data` = ?,`description` = ? WHERE `id` = ?";
            default:
                // The URL is bound at 1 and 3, so the row is found by its current URL and the URL
                // is kept.
                return "UPDATE OR ABORT `cookies` SET `url` = ?,`cookie` = ? WHERE `url` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                // Both character kinds call the same method, which splits on kind itself.
                bindCharacter(statement, (ltd.finelink.chat.data.entities.Character) obj);
                return;
            case 1:
                bindCharacter(statement, (ltd.finelink.chat.data.entities.Character) obj);
                return;
            default:
                Cookie cookie = (Cookie) obj;
                statement.bindString(1, cookie.getUrl());
                statement.bindString(2, cookie.getCookie());
                statement.bindString(3, cookie.getUrl());
                return;
        }
    }

    public final void bindCharacter(SupportSQLiteStatement statement, ltd.finelink.chat.data.entities.Character character) {
        switch (this.kind) {
            case 0:
                statement.bindLong(1, character.getId());
                return;
            default:
                statement.bindLong(1, character.getId());
                // Name, avatar and description may be null and become SQL NULL. Data is bound
                // directly, which matches `CharacterDao` reading it without a null check.
                if (character.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, character.getName());
                }
                if (character.getAvatar() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, character.getAvatar());
                }
                statement.bindString(4, character.getData());
                if (character.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, character.getDescription());
                }
                // The WHERE id must equal the id bound at position 1 so the update hits the same
                // row.
                statement.bindLong(6, character.getId());
                return;
        }
    }
}

package app.data.dao;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.Cookie;

/**
 * Each instance is fixed to one statement by kind, so the SQL from e and the binding in h always
 * agree for that instance.
 */
public final class EntityWriteStatement extends A2.k_2 {
    public EntityWriteStatement(Object obj, AppDatabase appDatabase, int i) {
        super(appDatabase, 0);
        this.kind = i;
        this.owner = obj;
    }

    // 0: delete character, 1: update character, otherwise: update cookie
    public final int kind;
    public final Object owner;

    @Override
    public final String e() {
        switch (kind) {
            case 0:
                return "DELETE FROM `character` WHERE `id` = ?";
            case 1:
                // The id fills both the first placeholder and the WHERE placeholder from the same
                // getter, so this update never changes a row's id.
                return "UPDATE OR ABORT `character` SET `id` = ?,`name` = ?,`avatar` = ?,`data` = ?,`description` = ? WHERE `id` = ?";
            default:
                // The url is both the new value and the WHERE key, so a cookie's url cannot be
                // changed through this update.
                return "UPDATE OR ABORT `cookies` SET `url` = ?,`cookie` = ? WHERE `url` = ?";
        }
    }

    @Override
    public final void h(E2.h_2 statement, Object obj) {
        switch (this.kind) {
            case 0:
                bindCharacter(statement, (ltd.finelink.chat.data.entities.Character) obj);
                return;
            case 1:
                bindCharacter(statement, (ltd.finelink.chat.data.entities.Character) obj);
                return;
            default:
                Cookie cookie = (Cookie) obj;
                statement.k(1, cookie.getUrl());
                statement.k(2, cookie.getCookie());
                statement.k(3, cookie.getUrl());
                return;
        }
    }

    public final void bindCharacter(E2.h_2 statement, ltd.finelink.chat.data.entities.Character character) {
        // The delete has one placeholder, so kind 0 binds only the id.
        switch (this.kind) {
            case 0:
                statement.x(1, character.getId());
                return;
            default:
                statement.x(1, character.getId());
                if (character.getName() == null) {
                    statement.N(2);
                } else {
                    statement.k(2, character.getName());
                }
                if (character.getAvatar() == null) {
                    statement.N(3);
                } else {
                    statement.k(3, character.getAvatar());
                }
                // Unlike name, avatar and description, data has no null branch; the read side also
                // reads it as non-null.
                statement.k(4, character.getData());
                if (character.getDescription() == null) {
                    statement.N(5);
                } else {
                    statement.k(5, character.getDescription());
                }
                statement.x(6, character.getId());
                return;
        }
    }
}

package app.data.dao;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import ltd.finelink.chat.data.AppDatabase;

public final class CharacterDao {
    public final Object database;
    public final Object insertAdapter;
    public final Object deleteAdapter;
    public final Object updateAdapter;
    public final Object cleanupStatement;

    /**
     * The two constructors give the fields unrelated meanings. The query and insert methods cast
     * to the adapter types and work only on instances built here.
     */
    public CharacterDao(AppDatabase appDatabase) {
        database = appDatabase;
        insertAdapter = new CharacterInsertStatement(this, appDatabase, 1);
        deleteAdapter = new EntityWriteStatement(this, appDatabase, 0);
        updateAdapter = new EntityWriteStatement(this, appDatabase, 1);
        // Kind 0 removes characters with negative ids.
        cleanupStatement = new CleanupStatement(this, appDatabase, 0);
    }

    /**
     * Here the three adapter fields hold pending-element sets, which queueAndFlush adds to and
     * counts.
     */
    public CharacterDao(n0.p_2 callback) {
        database = callback;
        insertAdapter = new LinkedHashSet();
        deleteAdapter = new LinkedHashSet();
        updateAdapter = new LinkedHashSet();
        cleanupStatement = new V.z_2(this, 1);
    }

    public final ltd.finelink.chat.data.entities.Character findById(long id) {
        ltd.finelink.chat.data.entities.Character character;
        A2.C_2 statement = A2.C_2.c(1, "select * from character where id = ?");
        statement.x(1, id);
        A2.A_2 db = (A2.A_2) database;
        db.b();
        Cursor cursor = p7.j_2.D(db, statement);
        try {
            // Columns are looked up by name because select * does not fix their order in the query
            // text.
            int idIndex = com.bumptech.glide.d_2.g(cursor, "id");
            int nameIndex = com.bumptech.glide.d_2.g(cursor, "name");
            int avatarIndex = com.bumptech.glide.d_2.g(cursor, "avatar");
            int dataIndex = com.bumptech.glide.d_2.g(cursor, "data");
            int descriptionIndex = com.bumptech.glide.d_2.g(cursor, "description");
            // Only the first row is mapped; no matching row gives null.
            if (cursor.moveToFirst()) {
                long rowId = cursor.getLong(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
                String data = cursor.getString(dataIndex);
                character = new ltd.finelink.chat.data.entities.Character(rowId, name, avatar, data, cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
            } else {
                character = null;
            }
            return character;
        } finally {
            // The cursor and statement are released even when mapping a row throws.
            cursor.close();
            statement.t();
        }
    }

    public final ArrayList findAll() {
        ArrayList arrayList;
        // The columns are listed explicitly, so the fixed indexes 0 to 4 below follow this SELECT
        // order.
        A2.C_2 statement = A2.C_2.c(0, "select `character`.`id` AS `id`, `character`.`name` AS `name`, `character`.`avatar` AS `avatar`, `character`.`data` AS `data`, `character`.`description` AS `description` from character order by name");
        A2.A_2 db = (A2.A_2) database;
        db.b();
        Cursor cursor = p7.j_2.D(db, statement);
        try {
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.isNull(1) ? null : cursor.getString(1);
                String avatar = cursor.isNull(2) ? null : cursor.getString(2);
                String data = cursor.getString(3);
                String description = cursor.isNull(4) ? null : cursor.getString(4);
                arrayList.add(new ltd.finelink.chat.data.entities.Character(id, name, avatar, data, description));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.t();
        }
    }

    public final void insertAll(ltd.finelink.chat.data.entities.Character... characters) {
        A2.A_2 db = (A2.A_2) database;
        db.b();
        // This call is paired with j in finally, which runs whether or not insertion throws; l is
        // reached only after every character is written.
        db.c();
        try {
            ((A2.k_2) insertAdapter).j(characters);
            db.l();
        } finally {
            db.j();
        }
    }

    // Requests a flush only when the first pending element is queued
    public final void queueAndFlush(Set set, Object element) {
        // A duplicate makes add return false, so nothing is requested. The sum covers all three
        // sets, so set must be one of them. The flush fires only when the total goes from 0 to 1.
        if (set.add(element) && (((Set) insertAdapter).size() + ((Set) deleteAdapter).size() + ((Set) updateAdapter).size()) == 1) {
            ((Function1) database).invoke((Function0) cleanupStatement);
        }
    }
}

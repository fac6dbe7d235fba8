// Stand-in for ActiveAndroid's Model: save() inserts the @Column fields as a row of the model's
// @Table (a unique REPLACE column replaces the old row); loadFromCursor reads them back.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;

public abstract class Model {

    /**
     * ActiveAndroid's save() updates a model saved before, by its Id, and returns that Id; this
     * stub keeps no Id, returns nothing and inserts a new row on each call.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                String name = f.getAnnotation(Column.class).name();
                Object v = f.get(this);
                TypeSerializer s = ActiveAndroid.serializers.get(f.getType());
                if (s != null && v != null) v = s.serialize(v);
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        ActiveAndroid.getDatabase().insertOrThrow(getClass().getAnnotation(Table.class).name(), null, values);
    }

    public final void loadFromCursor(Cursor cursor) {
        try {
            for (Field f : ActiveAndroid.columns(getClass())) {
                int i = cursor.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
                if (cursor.isNull(i)) {
                    if (!f.getType().isPrimitive()) f.set(this, null);
                    continue;
                }
                Class<?> t = ActiveAndroid.storedType(f);
                Object v;
                if (t == String.class) v = cursor.getString(i);
                else if (t == boolean.class || t == Boolean.class) v = cursor.getInt(i) != 0;
                else if (t == int.class || t == Integer.class) v = cursor.getInt(i);
                else v = cursor.getLong(i);
                TypeSerializer s = ActiveAndroid.serializers.get(f.getType());
                f.set(this, s != null ? s.deserialize(v) : v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

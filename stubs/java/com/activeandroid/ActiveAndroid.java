// Stand-in for ActiveAndroid (com.activeandroid): opens the SQLite database of a Configuration,
// creates each model's table from its @Table/@Column annotations and runs transactions.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike ActiveAndroid, which reads a database version and runs migrations on upgrade, this stub
 * always opens version 1 and its onUpgrade does nothing.
 */
public final class ActiveAndroid {
    static final Map<Class<?>, TypeSerializer> serializers = new HashMap<>();
    private static SQLiteOpenHelper helper;
    private static String path;

    private ActiveAndroid() {
    }

    /** A second call for the database file already open is ignored. */
    public static synchronized void initialize(Configuration configuration, boolean loggingEnabled) {
        String newPath = configuration.context.getDatabasePath(configuration.databaseName).getPath();
        // ActiveAndroid ignores any repeat call once initialized; this stub reopens when the
        // database file differs.
        if (newPath.equals(path)) return;
        if (helper != null) helper.close();
        serializers.clear();
        for (TypeSerializer s : configuration.serializers) serializers.put(s.getDeserializedType(), s);
        helper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<? extends Model> type : configuration.models) db.execSQL(createSql(type));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        path = newPath;
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    /** Id INTEGER PRIMARY KEY plus one column per @Column field: String as TEXT, the rest as INTEGER. */
    static String createSql(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(type.getAnnotation(Table.class).name()).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(type)) {
            Column column = f.getAnnotation(Column.class);
            // Every non-String stored type becomes INTEGER here, whereas ActiveAndroid maps float
            // and double to REAL and byte[] to BLOB.
            sql.append(", ").append(column.name()).append(storedType(f) == String.class ? " TEXT" : " INTEGER");
            if (column.unique()) sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict());
        }
        return sql.append(')').toString();
    }

    /** The field's type, or its serializer's serialized type. */
    static Class<?> storedType(Field f) {
        TypeSerializer s = serializers.get(f.getType());
        return s != null ? s.getSerializedType() : f.getType();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}

// Stand-in for ActiveAndroid's Select: SELECT * FROM a model's table, WHERE with ? arguments, ORDER BY.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

public class Select {
    private Class<? extends Model> type;
    private String where;
    private String[] args;
    private String orderBy;

    /**
     * ActiveAndroid's from() returns a separate From object that carries where and orderBy; here
     * the Select itself is returned and holds them.
     */
    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Select where(String where, Object... args) {
        this.where = where;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) this.args[i] = String.valueOf(args[i]);
        return this;
    }

    public Select orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return run(null);
    }

    /** The first row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> list = run("1");
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> run(String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor c = ActiveAndroid.getDatabase().query(type.getAnnotation(Table.class).name(),
                null, where, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                T model = (T) type.getDeclaredConstructor().newInstance();
                model.loadFromCursor(c);
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}

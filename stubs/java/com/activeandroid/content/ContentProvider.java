// Stand-in for ActiveAndroid's ContentProvider: opens the database of the subclass's Configuration
// at start; a query on content://<authority>/<Table> returns the rows of that model table.
package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

public abstract class ContentProvider extends android.content.ContentProvider {
    private Configuration configuration;

    protected abstract Configuration getConfiguration();

    @Override
    public boolean onCreate() {
        configuration = getConfiguration();
        ActiveAndroid.initialize(configuration, false);
        return true;
    }

    /** Null when the last path segment names no model table. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        for (Class<? extends Model> type : configuration.getModelClasses()) {
            String table = type.getAnnotation(Table.class).name();
            if (table.equals(uri.getLastPathSegment())) {
                return ActiveAndroid.getDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
            }
        }
        return null;
    }

    /**
     * ActiveAndroid's provider also inserts, updates and deletes rows and gives a MIME type for
     * each URI; this stub throws UnsupportedOperationException for those three and gives null
     * here.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}

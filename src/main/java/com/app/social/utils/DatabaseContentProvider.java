/*
 * Supplies the ActiveAndroid database configuration for the content provider, registering the Item
 * model and three custom type serializers that the model's columns rely on.
 */
package com.app.social.utils;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;
import com.app.social.models.Item;
import com.app.social.models.serializers.AttachmentsSerializer;
import com.app.social.models.serializers.CountHolderSerializer;
import com.app.social.models.serializers.TextSerializer;

import timber.log.Timber;

public class DatabaseContentProvider extends ContentProvider {
    @Override
    protected Configuration getConfiguration() {
        // The file name is the literal's text after its first 11 characters, with .db appended.
        // Changing either part points the app at a different database file.
        String name = "com.sample.reallyfun".substring(11) + ".db";
        Timber.e("DB name: " + name);

        Configuration.Builder configurationBuilder = new Configuration.Builder(getContext());
        configurationBuilder.addModelClass(Item.class);
        configurationBuilder.setDatabaseName(name);

        configurationBuilder.addTypeSerializer(AttachmentsSerializer.class);
        configurationBuilder.addTypeSerializer(CountHolderSerializer.class);
        configurationBuilder.addTypeSerializer(TextSerializer.class);

        return configurationBuilder.create();
    }
}

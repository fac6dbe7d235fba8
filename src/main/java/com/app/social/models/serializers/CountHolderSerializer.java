/*
 * CountHolderSerializer lets ActiveAndroid store a CountHolder in a database column as a Gson JSON
 * string, and parse it back when the row is loaded.
 */
package com.app.social.models.serializers;

import com.activeandroid.serializer.TypeSerializer;
import com.app.social.models.CountHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CountHolderSerializer extends TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return CountHolder.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @SuppressWarnings("unchecked")
	@Override
    public Serializable serialize(Object data) {
        // A plain new Gson() is used, so any custom adapters registered elsewhere play no part
        // here.
        Type type = new TypeToken<CountHolder>() {}.getType();
        return new Gson().toJson(data, type);
    }

    @SuppressWarnings("unchecked")
	@Override
    public CountHolder deserialize(Object data) {
        Type type = new TypeToken<CountHolder>() {}.getType();
        // The data is cast to String, which matches getSerializedType declaring String as the
        // stored form.
        return new Gson().fromJson((String) data, type);
    }

}

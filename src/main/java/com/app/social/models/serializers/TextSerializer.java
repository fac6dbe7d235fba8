/*
 * TextSerializer lets ActiveAndroid store a Text in a database column as Gson JSON and rebuild it.
 */
package com.app.social.models.serializers;

import com.activeandroid.serializer.TypeSerializer;
import com.app.social.models.Text;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class TextSerializer extends TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return Text.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @SuppressWarnings("unchecked")
	@Override
    public Serializable serialize(Object data) {
        Type type = new TypeToken<Text>() {}.getType();
        // Default Gson writes Text as an object with a "text" field, not as a bare string.
        return new Gson().toJson(data, type);
    }

    @SuppressWarnings("unchecked")
	@Override
    public Text deserialize(Object data) {
        Type type = new TypeToken<Text>() {}.getType();
        // new Gson() has no TextDeserializer registered, so it reads back the object form written
        // by serialize.
        return new Gson().fromJson((String) data, type);
    }

}

// Stand-in for ActiveAndroid's Configuration: database name, model classes and type serializers.
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {
    final Context context;
    final String databaseName;
    final List<Class<? extends Model>> models;
    final List<TypeSerializer> serializers;

    private Configuration(Builder b, List<TypeSerializer> serializers) {
        context = b.context;
        databaseName = b.databaseName;
        models = b.models;
        this.serializers = serializers;
    }

    public List<Class<? extends Model>> getModelClasses() {
        return models;
    }

    public static class Builder {
        private final Context context;
        private String databaseName;
        private final List<Class<? extends Model>> models = new ArrayList<>();
        private final List<Class<? extends TypeSerializer>> serializers = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addModelClass(Class<? extends Model> type) {
            models.add(type);
            return this;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... types) {
            models.addAll(Arrays.asList(types));
            return this;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder addTypeSerializer(Class<? extends TypeSerializer> type) {
            serializers.add(type);
            return this;
        }

        /**
         * Where no models or database name are given, ActiveAndroid falls back to the manifest
         * metadata or a scan of the app; this stub keeps an empty list and a null name.
         */
        public Configuration create() {
            List<TypeSerializer> list = new ArrayList<>();
            try {
                for (Class<? extends TypeSerializer> type : serializers) list.add(type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return new Configuration(this, list);
        }
    }
}

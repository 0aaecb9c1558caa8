/*
 * Makes Gson read JSON null as an empty String for String-typed values, while writing a null
 * String back out as JSON null. The factory hands out a StringTypeAdapter only when the requested
 * raw type is exactly String. Otherwise it returns null, which tells Gson to try its other
 * factories.
 */
package cn.galvano.xbjr.ui.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;

public class StringTypeAdapters {

    public static class StringTypeAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> type) {
            // String is final, so only fields and elements declared as String get this adapter.
            // Boxed or other types keep Gson's default handling.
            return type.getRawType() == String.class ? (TypeAdapter<T>) new StringTypeAdapter() : null;
        }
    }

    /**
     * 如果此属性的值为空，直接定义为""，而且一定是String类型。
     */
    public static class StringTypeAdapter extends TypeAdapter {
        @Override
        public Object read(com.google.gson.stream.JsonReader reader) throws IOException {
            return readString(reader);
        }

        @Override
        public void write(com.google.gson.stream.JsonWriter writer, Object value) throws IOException {
            writeString(writer, (String) value);
        }

        public String readString(com.google.gson.stream.JsonReader reader) throws IOException {
            // The null token must be consumed with nextNull. Returning without it would leave the
            // reader stuck on the same token for the next read.
            if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString accepts both string and number tokens, so 42 reads as "42". Booleans,
            // arrays or objects make it throw IllegalStateException.
            return reader.nextString();
        }

        public void writeString(com.google.gson.stream.JsonWriter writer, String value) throws IOException {
            // Null is written through writer.nullValue() rather than as "", so reading back gives ""
            // instead of null.
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
}

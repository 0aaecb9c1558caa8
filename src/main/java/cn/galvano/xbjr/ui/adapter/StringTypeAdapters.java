package cn.galvano.xbjr.ui.adapter;

import com.b.a.f;
import com.b.a.v;
import com.b.a.w;

import java.io.IOException;

public class StringTypeAdapters {

    /**
     * Only String gets this adapter; every other type gets null.
     */
    public static class StringTypeAdapterFactory<T> implements w {
        @Override
        public <T> v<T> a(f gson, com.b.a.c.a_2<T> type) {
            return type.a() == String.class ? (v<T>) new StringTypeAdapter() : null;
        }
    }

    /**
     * 如果此属性的值为空，直接定义为""，而且一定是String类型。
     */
    public static class StringTypeAdapter extends v {
        @Override
        public Object b(com.b.a.d.a_2 reader) throws IOException {
            return readString(reader);
        }

        @Override
        public void a(com.b.a.d.c writer, Object value) throws IOException {
            writeString(writer, (String) value);
        }

        public String readString(com.b.a.d.a_2 reader) throws IOException {
            // A NULL token is consumed and read as "", so this adapter never returns null for a
            // String.
            if (reader.f() == com.b.a.d.b.NULL) {
                reader.j();
                return "";
            }
            return reader.h();
        }

        public void writeString(com.b.a.d.c writer, String value) throws IOException {
            // Null is written through writer.f() rather than as "", so reading back gives ""
            // instead of null.
            if (value == null) {
                writer.f();
                return;
            }
            writer.b(value);
        }
    }
}

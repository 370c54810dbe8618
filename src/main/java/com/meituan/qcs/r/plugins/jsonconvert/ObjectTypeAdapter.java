/*
 * Converts JSON to and from untyped Java values with Gson's streaming API. read walks the token
 * stream recursively, building a LinkedTreeMap per object, an ArrayList per array and a boxed
 * value per scalar, so the nesting of the result follows the input's. write walks the same shapes
 * back out for maps, iterables, numbers and booleans, and writes any other object as its
 * String.valueOf text.
 */
package com.meituan.qcs.r.plugins.jsonconvert;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into plain maps, lists and values for the Flutter side: whole numbers become Long
 * (Integer when they fit) instead of Gson's default Double, other numbers Double.
 */
public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // LinkedTreeMap keeps keys in reading order, and a repeated key keeps the last
                // value read.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // nextString returns a number's literal text, so the type is chosen from that text
                // rather than from a parsed double.
                String s = in.nextString();
                if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
                    try {
                        long l = Long.parseLong(s);
                        // For example, 42 and -7 fit in an int and come back as Integer, while
                        // 3000000000 is out of int range and stays Long.
                        if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                            return (int) l;
                        }
                        return l;
                    } catch (NumberFormatException ignored) {
                        // too long for a long: fall through to double
                    }
                }
                // This is reached for fractions and exponents, such as 1.5 or 1e3 (which gives
                // 1000.0), and for integers past long range such as 99999999999999999999.
                return Double.parseDouble(s);
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Only end or name tokens reach here, which means read was called at a position
                // that holds no value.
                throw new IllegalStateException("unexpected " + token);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Keys are written as their String.valueOf text, so a null key becomes "null".
                out.name(String.valueOf(e.getKey()));
                write(out, e.getValue());
            }
            out.endObject();
        } else if (value instanceof Iterable) {
            out.beginArray();
            for (Object o : (Iterable<?>) value) {
                write(out, o);
            }
            out.endArray();
        } else if (value instanceof Number) {
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else {
            out.value(String.valueOf(value));
        }
    }
}

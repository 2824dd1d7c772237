package com.zalrator.utils.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads double fields that the server may send as numbers, as numeric strings ("45.1", or "45,1"
 * with a decimal comma), as empty strings or as null. Anything that is not a number reads as null,
 * so a primitive field keeps its default and a boxed one stays null, instead of failing the whole
 * parse.
 */
public class NumberTypeAdapter extends TypeAdapter<Number> {

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NUMBER:
                return in.nextDouble();
            case STRING:
                String text = in.nextString().trim();
                if (text.isEmpty()) {
                    return null;
                }
                try {
                    return Double.parseDouble(text.replace(',', '.'));
                } catch (NumberFormatException e) {
                    return null;
                }
            case NULL:
                in.nextNull();
                return null;
            default:
                in.skipValue();
                return null;
        }
    }
}

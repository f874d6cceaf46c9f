/*
 * Defines the base contract for converting a value to and from streaming JSON. A subclass supplies
 * read and write, and the final helpers build on them: nullSafe wraps an adapter in a decorator
 * that handles nulls, and toJsonTree runs write against an in-memory tree writer.
 */
package com.dalnolin.mediakit.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T> {

    public abstract T read(JsonReader jsonReader) throws IOException;

    public abstract void write(JsonWriter jsonWriter, T t) throws IOException;

    /** Wraps this adapter so that JSON nulls and null values pass through unchanged. */
    public final TypeAdapter<T> nullSafe() {
        // The anonymous adapter delegates every non-null case to the enclosing instance, so the
        // wrapped adapter's own read and write never see a null.
        return new TypeAdapter<T>() {
            @Override
            public T read(JsonReader jsonReader) throws IOException {
                // peek only inspects the next token; nextNull then consumes it so the reader moves
                // past the null before returning.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(jsonReader);
            }

            @Override
            public void write(JsonWriter jsonWriter, T t) throws IOException {
                if (t == null) {
                    jsonWriter.nullValue();
                } else {
                    TypeAdapter.this.write(jsonWriter, t);
                }
            }
        };
    }

    public final JsonElement toJsonTree(T t) {
        try {
            // JsonTreeWriter collects the written value as a JsonElement rather than text, and get
            // returns that tree once write has finished.
            JsonTreeWriter treeWriter = new JsonTreeWriter();
            write(treeWriter, t);
            return treeWriter.get();
        } catch (IOException e) {
            // The checked IOException is rethrown as an unchecked JsonIOException, so callers of
            // toJsonTree need no throws clause.
            throw new JsonIOException(e);
        }
    }
}

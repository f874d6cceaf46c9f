/*
 * Checks a caller-written TypeAdapter through nullSafe and toJsonTree, reading and writing the
 * same two-element array, a null and then an object. The wrapper is expected to handle JSON null
 * itself and hand every other value to NAME.
 */
package com.dalnolin.mediakit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class TypeAdapterTest {

    /** A caller's adapter: writes a name as {"name": ...} and reads it back. */
    private static final TypeAdapter<String> NAME = new TypeAdapter<String>() {
        @Override
        public String read(JsonReader in) throws IOException {
            in.beginObject();
            in.nextName();
            String name = in.nextString();
            in.endObject();
            return name;
        }

        @Override
        public void write(JsonWriter out, String name) throws IOException {
            out.beginObject().name("name").value(name).endObject();
        }
    };

    @Test
    public void nullSafeAdapterPassesNullsAndToJsonTreeBuildsTheTree() throws IOException {
        TypeAdapter<String> safe = NAME.nullSafe();
        JsonReader in = new JsonReader(new StringReader("[null,{\"name\":\"clip\"}]"));
        in.beginArray();
        // NAME alone would throw on this null token, because read begins with beginObject.
        assertNull(safe.read(in));
        assertEquals("clip", safe.read(in));
        in.endArray();

        StringWriter text = new StringWriter();
        JsonWriter out = new JsonWriter(text);
        out.beginArray();
        safe.write(out, null);
        safe.write(out, "clip");
        out.endArray();
        // Writing must give back exactly the text that was read, including the null.
        assertEquals("[null,{\"name\":\"clip\"}]", text.toString());

        // The tree must hold the same name field that write emits.
        JsonElement tree = NAME.toJsonTree("clip");
        assertEquals("clip", tree.getAsJsonObject().get("name").getAsString());
        assertTrue(safe.toJsonTree(null).isJsonNull());
    }
}

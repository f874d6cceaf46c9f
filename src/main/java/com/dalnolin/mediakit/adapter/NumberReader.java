/*
 * Declares a pluggable strategy that reads one JSON number token from a streaming reader.
 */
package com.dalnolin.mediakit.adapter;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface NumberReader {

    Number readNumber(JsonReader jsonReader) throws IOException;
}

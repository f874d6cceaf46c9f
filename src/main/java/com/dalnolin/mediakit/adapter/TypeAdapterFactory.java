/*
 * Declares a factory that builds a type adapter for a given type token.
 */
package com.dalnolin.mediakit.adapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {

    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken);
}

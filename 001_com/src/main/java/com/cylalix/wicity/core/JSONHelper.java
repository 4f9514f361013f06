package com.cylalix.wicity.core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.Collection;

/**
 * JSON text of the beans that the local databases keep in one column.
 */
public class JSONHelper {

    private static final Gson GSON = new Gson();

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseObject(String json, Class<T> type) throws JSONException {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /** A collection of the given class holding elements of elementType. */
    @SuppressWarnings("rawtypes")
    public static Collection parseCollection(String json, Class<? extends Collection> collectionType,
            Class<?> elementType) throws JSONException {
        try {
            return GSON.fromJson(json,
                    TypeToken.getParameterized(collectionType, elementType).getType());
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}

/*
 * Room type converter that stores an ArrayList of City as a JSON string column and reads it back
 * with Gson.
 */
package com.cmic.cmlife.common.database;

import androidx.room.TypeConverter;

import com.cmic.cmlife.model.city.City;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;

@NBSInstrumented
public class CityListConverter {
    @TypeConverter
    public ArrayList toCityList(String param) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds City objects
        // rather than maps.
        Type listType = new TypeToken<ArrayList<City>>() {
        }.getType();
        Gson gson = new Gson();
        // gson is a freshly created Gson, so the instanceof test holds and the
        // NBSGsonInstrumentation call is the one that runs.
        return (ArrayList) (!(gson instanceof Gson) ? gson.fromJson(param, listType)
                : NBSGsonInstrumentation.fromJson(gson, param, listType));
    }
    @TypeConverter
    public String fromCityList(ArrayList provinces) {
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.toJson(provinces) : NBSGsonInstrumentation.toJson(gson, provinces);
    }
}

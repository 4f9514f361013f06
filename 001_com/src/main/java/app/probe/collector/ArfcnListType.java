/*
 * Gson type token that carries the generic type ArrayList<LTEArfcnObj>, so a JSON array can be
 * decoded into a list of EARFCN range objects.
 */
package app.probe.collector;

import com.chinamobile.ots.util.common.devicestandby.LTEArfcnObj;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ArfcnListType extends TypeToken<ArrayList<LTEArfcnObj>> {

    ArfcnListType(NetworkInfoCollector collector) {
    }
}

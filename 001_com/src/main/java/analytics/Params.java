/*
 * Mutable holder for event parameters, backed by a new HashMap.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

public class Params {
    public Params(){
        values = new HashMap<>();
    }

    public Map<String, Object> values;

}

/*
 * Abstract base that gives each subclass object its own list, empty when construction starts.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectRegistry {

    public List instances;

    public ObjectRegistry() {
        super();
        instances = new ArrayList();
    }
}

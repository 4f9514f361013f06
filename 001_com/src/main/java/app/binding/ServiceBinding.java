/*
 * Generic binding over BaseBinding that exposes a service reference; its protected constructor
 * passes null for both superclass arguments.
 */
package app.binding;

import org.fourthline.cling.model.meta.d_2;
import org.fourthline.cling.model.meta.e_2;

import core.BaseBinding;

public class ServiceBinding<S extends d_2> extends BaseBinding {

    private e_2<S> service;

    public e_2<S> getService() {
        return service;
    }

    protected ServiceBinding() {
        super(null, null);
    }
}

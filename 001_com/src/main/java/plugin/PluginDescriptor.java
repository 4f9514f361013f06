/*
 * Declares a plugin's components, its target class and a parent descriptor.
 */
package plugin;

import component.Component;

public interface PluginDescriptor {

    Component[] getComponents();

    Class<?> getTargetClass();

    PluginDescriptor getParent();
}

package component;

/**
 * A component that a plugin.PluginDescriptor lists.
 */
public interface Component {
}

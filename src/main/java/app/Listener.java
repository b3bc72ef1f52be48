package app;

/**
 * Marker interface for what InstanceManager.register takes.
 */
public interface Listener {
}

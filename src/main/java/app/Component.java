package app;

/**
 * Marker interface (DefaultHolder implements it).
 */
public interface Component {
}

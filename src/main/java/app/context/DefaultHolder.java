/*
 * Empty final implementation of Component that adds no members of its own.
 */
package app.context;

import app.Component;

public final class DefaultHolder implements Component {
}

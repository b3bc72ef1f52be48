/*
 * Single-method contract that supplies an untyped Object on request.
 */
package app.contract;

public interface Provider {
    Object get();
}

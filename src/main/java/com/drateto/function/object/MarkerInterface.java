/*
 * Empty interface with no methods, so implementing it only tags a type.
 */
package com.drateto.function.object;

public interface MarkerInterface {
}

/*
 * An unchecked wrapper for a failed JSON parse or lookup, which keeps the original cause.
 */
package com.drateto.parsejson;

public class DratetoJSONException extends RuntimeException {

    public DratetoJSONException(Throwable cause) {
        super(cause);
    }
}

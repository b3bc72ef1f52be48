/*
 * Receives LoginFlow's outcome, which it reports as code 0 with a null bundle.
 */
package com.drateto.function.login;

import android.os.Bundle;

public interface ResultListener {
    void onResult(int i, Bundle bundle);
}

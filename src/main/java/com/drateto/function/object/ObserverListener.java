/*
 * Callback receiving an observer type plus two Bundles when notified.
 */
package com.drateto.function.object;

import android.os.Bundle;

public interface ObserverListener {

	public void onObserved(EnumSet.ObserverType type, Bundle extras, Bundle userData);
}

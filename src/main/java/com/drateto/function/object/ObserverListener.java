package com.drateto.function.object;

import android.os.Bundle;

public interface ObserverListener {

	public void onObserved(EnumSet.ObserverType a_Type, Bundle a_Extras, Bundle a_UserData);
}

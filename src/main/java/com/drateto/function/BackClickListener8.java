/*
 * Pops the back stack of the given SettingsFragment's fragment manager when the view is tapped.
 */
package com.drateto.function;

import android.view.View;

class BackClickListener8
  implements View.OnClickListener
{
  final SettingsFragment fragment;

  BackClickListener8(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    this.fragment.getFragmentManager().popBackStack();
  }
}

package com.drateto.function;

import android.view.View;

/**
 * Each click pops the settings fragment's back stack one step.
 */
class BackClickListener8
  implements View.OnClickListener
{
  final SettingsFragment fragment;

  BackClickListener8(SettingsFragment paramSettingsFragment)
  {
    this.fragment = paramSettingsFragment;
  }

  public void onClick(View paramView)
  {
    this.fragment.getFragmentManager().popBackStack();
  }
}

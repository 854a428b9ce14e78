/*
 * Holds a TrackDetailFragment and ignores which view was clicked, so every view it is set on
 * triggers the same action.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

final class TrackDetailClickListener
  implements View.OnClickListener
{
final TrackDetailFragment fragment;

TrackDetailClickListener(TrackDetailFragment fragment)
{
  this.fragment = fragment;
}

  /**
   * Hands the tap to the fragment's openWechat.
   */
  public final void onClick(View paramView)
  {
   fragment.openWechat();
  }
}

/*
 * Records the banner's current page in the adapter's shared bannerIndex, so banners built later by
 * getView start on that page.
 */
package com.solvoza.jiangtan.modules.home.ranklist.firstpage;

import com.solvoza.jiangtan.business.discovery.HomeBannerView;

final class BannerPageListener implements HomeBannerView.PageListener {
  final RankListsAdapter adapter;

  BannerPageListener(final RankListsAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onPageChanged(final int index) {
    adapter.bannerIndex = index;
  }
}

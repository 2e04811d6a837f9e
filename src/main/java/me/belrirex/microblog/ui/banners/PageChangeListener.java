/*
 * Keeps the Banners indicator in step with the pager by passing each selected position to
 * IndicatorView.setIndex; scroll progress and scroll state changes are ignored.
 */
package me.belrirex.microblog.ui.banners;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    
    final Banners banners;
    
    PageChangeListener(Banners banners) {
        this.banners = banners;
    }

    @Override
    public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected (int position) {
        // Selecting page 2 fills the third dot; setIndex clamps any position out of range.
        banners.indicator.setIndex(position);
    }

    @Override
    public void onPageScrollStateChanged (int state) {
        
    }
    
}

/*
 * Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served): the
 * mark a CommonNavigator draws under its titles; it is given the titles' places and the pager's events.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}

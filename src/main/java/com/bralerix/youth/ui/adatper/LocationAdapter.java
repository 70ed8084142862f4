/*
 * Binds location search results from LocationInfoModel. Each row shows the address and the city,
 * with the city hidden when empty, and a check mark on rows matching the location given at
 * construction. The list starts empty.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.LocationInfoModel;

import java.util.ArrayList;

/**
 * 发布动态时搜索位置的结果列表；和上次选的位置地址相同的一行打勾。
 */
public class LocationAdapter extends BaseRecyclerAdapter<LocationInfoModel, BaseViewHolder> {

    private final LocationInfoModel lastLocation;

    public LocationAdapter(LocationInfoModel lastLocation) {
        super(R.layout.item_location_search, new ArrayList<>());
        this.lastLocation = lastLocation;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationInfoModel item) {
        helper.setText(R.id.tvAddress, item.getAddress());
        helper.setText(R.id.tvCity, item.getCity());
        helper.setGone(R.id.tvCity, !TextUtils.isEmpty(item.getCity()));
        // Only addresses are compared, so every result with that address gets the check; a null
        // lastLocation checks nothing.
        boolean selected = lastLocation != null && TextUtils.equals(lastLocation.getAddress(), item.getAddress());
        helper.setGone(R.id.ivSelected, selected);
    }
}

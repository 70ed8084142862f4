/*
 * Binds location rows in three layouts picked by each item's view type. TYPE_DEFAULT rows show the
 * address and, when the weather string maps to an icon, a weather image. TYPE_SELECT rows show
 * only the address, and TYPE_DEFAULT_NO rows get no data bound. The delete icon and the address
 * are registered as child-click views, but bindViewClickListener strips the address listener from
 * every row type except TYPE_SELECT.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.helper.WeatherIconHelper;
import com.bralerix.youth.model.square.LocationInfoModel;

import java.util.ArrayList;

public class LocationNewTagAdapter extends BaseMultiItemQuickAdapter<LocationInfoModel, BaseViewHolder> {
    /**
     * These values are compared with each model's item type to pick the layout registered in the
     * constructor.
     */
    public static int TYPE_DEFAULT = 1;
    public static int TYPE_SELECT = 2;
    public static int TYPE_DEFAULT_NO = 3;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocationInfoModel o) {
        convertLocation(baseViewHolder, o);
    }

    public LocationNewTagAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_DEFAULT, R.layout.item_location_default);
        addItemType(TYPE_DEFAULT_NO, R.layout.item_location_default_no);
        addItemType(TYPE_SELECT, R.layout.item_location_select);
        addChildClickViewIds(R.id.ivDelete, R.id.tvAddress);
    }

    /**
     * TYPE_DEFAULT rows show tvAddress too, but there a tap on it reaches the row: the address is a
     * child click on TYPE_SELECT rows only.
     */
    @Override
    protected void bindViewClickListener(BaseViewHolder viewHolder, int viewType) {
        super.bindViewClickListener(viewHolder, viewType);
        View address = viewHolder.getViewOrNull(R.id.tvAddress);
        if (viewType != TYPE_SELECT && address != null) {
            address.setOnClickListener(null);
            address.setClickable(false);
        }
    }

    protected void convertLocation(BaseViewHolder helper, LocationInfoModel item) {
        if (helper.getItemViewType() == TYPE_DEFAULT) {
            helper.setText(R.id.tvAddress, item.getAddress());
            ImageView imageView = helper.getView(R.id.ivWeather);
            // An empty weather string and one the helper cannot map (it returns -1) both hide the
            // icon. Visibility is set on every TYPE_DEFAULT bind, so a recycled row never keeps
            // the previous item's image.
            if (!TextUtils.isEmpty(item.getWeather())) {
                int icon = WeatherIconHelper.getWeatherIcon(item.getWeather());
                if (icon != -1) {
                    imageView.setImageResource(icon);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else if (helper.getItemViewType() == TYPE_SELECT) {
            helper.setText(R.id.tvAddress, item.getAddress());
        }
    }
}

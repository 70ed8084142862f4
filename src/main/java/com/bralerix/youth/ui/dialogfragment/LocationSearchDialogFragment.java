/*
 * Lets the user pick a nearby place, with a one-shot device location as the centre of a 10 km POI
 * search. initView sets up the list, text watcher and location request. A successful fix stores
 * coordinates and city code and starts a page-0 search. Typing resets to page 0 and searches
 * again, and load-more advances the page. Results come back asynchronously in onPoiSearched: page
 * 0 replaces the list, with a zero-coordinate entry first, and later pages append. Picking an
 * entry goes to DataCallback and closes the dialog, and the location client is released in
 * onDestroyView.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.AppContextUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.LocationInfoModel;
import com.bralerix.youth.ui.adatper.LocationAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchDialogFragment extends BaseDialogFragment implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;

    private LocationAdapter adapter;
    private DataCallback dataCallback;
    // 定位相关
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption;
    /**
     * Both stay 0.0 until a location fix arrives, and searchPoi uses them as the search centre
     * even before that.
     */
    private double latitude,longitude;
    /**
     * Empty means a query with no keyword and no city, limited only by the search bound.
     */
    private String keyword;
    private String cityCode;

    /**
     * Also marks the end of the list: a page with fewer raw results than this disables load-more.
     */
    private int pageSize = 20;
    /**
     * Zero-based page index; 0 tells onPoiSearched to replace the list instead of appending.
     */
    private int pageNum;


    /**
     * The model is stored as a Serializable under "model"; initView reads it back and passes it to
     * the adapter.
     */
    public static LocationSearchDialogFragment newInstance(LocationInfoModel model){
        LocationSearchDialogFragment fragment = new LocationSearchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected float getWidthRatio() {
        return 1f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_location_search;
    }

    @Override
    protected void initView() {
        RecyclerUtils.initLinear(rvAddress);
        LocationInfoModel lastLocation = (LocationInfoModel) getArguments().getSerializable("model");
        adapter = new LocationAdapter(lastLocation);
        rvAddress.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadMore(), rvAddress);

        adapter.setOnItemClickListener((BaseRecyclerAdapter adapter1, View view, int position) -> onAddressClick(adapter1, view, position));

        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Resetting to the first page makes the new results replace the old list rather
                // than append to it.
                pageNum = 0;
                if (!TextUtils.isEmpty(s)){
                    keyword = s.toString();
                }else {
                    keyword = "";
                }
                searchPoi();
            }
        });

        initLocation();
    }

    private void loadMore() {
        pageNum++;
        searchPoi();
    }

    private void onAddressClick(BaseRecyclerAdapter adapter1, View view, int position) {
        LocationInfoModel model = (LocationInfoModel) adapter1.getItem(position);
        // Both the item and the callback must be non-null; otherwise nothing is delivered and the
        // dialog stays open.
        if (model != null && dataCallback != null){
            dataCallback.onDataCallback(model);
            dismissWithKeyboard();
        }
    }

    private void initLocation() {
        //初始化client
        try {
            // If construction throws, locationClient stays null and no fix ever arrives. Searches
            // then centre on 0,0, and releaseLocation skips the null client.
            locationClient = new AMapLocationClient(AppContextUtils.getContext());
        } catch (Exception e) {
            // 定位服务不可用时不定位
            return;
        }
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否gps优先
        locationOption.setGpsFirst(false);
        //设置请求超时时间
        locationOption.setHttpTimeOut(30000);
        //可选，设置定位间隔
        locationOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息
        locationOption.setNeedAddress(true);
        //可选，设置是否只定位一次
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(false);
        //设置网络请求的protocol
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器
        locationOption.setSensorEnable(false);
        //设置是否开启wifi扫描
        locationOption.setWifiScan(true);
        //可选，设置是否使用缓存定位
        locationOption.setLocationCacheEnable(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(location -> handleLocation(location));
        //启动定位
        locationClient.startLocation();
    }

    /**
     * An error code of 0 means a valid fix; a null location or any other code is ignored and
     * earlier coordinates are kept. A fix clears keyword and restarts at page 0, so the list shows
     * places around the new position.
     */
    private void handleLocation(AMapLocation location) {
        if (location != null
                && location.getErrorCode() == 0){
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            keyword = "";
            cityCode = location.getCityCode();
            pageNum = 0;
            searchPoi();
        }
    }

    //开始搜索
    private void searchPoi(){
        // A keyword query is restricted to the stored cityCode; an empty keyword sends empty
        // keyword, type and city strings.
        PoiSearch.Query query;
        if (!TextUtils.isEmpty(keyword))
            query = new PoiSearch.Query(keyword, "", cityCode);
        else query = new PoiSearch.Query("", "", "");
        //设置每页最多返回多少条poiitem
        query.setPageSize(pageSize);
        //设置查询页码
        query.setPageNum(pageNum);

        // Each call builds a new PoiSearch with this fragment as its listener, so every page and
        // keyword change is a separate request.
        PoiSearch poiSearch = new PoiSearch(AppContextUtils.getContext(), query);
        //设置周边搜索的中心点以及半径
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude,longitude),
                10000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The result code i is not checked; a null result leaves the list and load-more state
        // unchanged.
        if (poiResult != null){
            ArrayList<PoiItem> poiItems = poiResult.getPois();
            List<LocationInfoModel> models = new ArrayList<>();
            // The loop stops at the first item with an empty title, so any items after it on that
            // page are dropped.
            for (PoiItem item : poiItems) {
                String address = item.getTitle();
                if (TextUtils.isEmpty(address))
                    break;

                LocationInfoModel model = new LocationInfoModel();
                model.setAddress(address);

                LatLonPoint point = item.getLatLonPoint();
                model.setLatitude(point.getLatitude());
                model.setLongitude(point.getLongitude());
                model.setCity(item.getCityName());
                models.add(model);
            }

            // On page 0 the extra entry goes in at index 0, so 20 POIs give 21 rows.
            if (pageNum == 0){
                models.add(0, createNoLocationItem());
                adapter.setNewData(models);
            }else {
                adapter.addData(models);
            }

            // This compares the raw POI count, not the converted models. A page of 20 where the
            // loop stopped early still counts as full: 20 calls loadMoreComplete, while 7 ends
            // loading.
            if (poiItems.size() >= pageSize) {
                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Zero latitude and longitude with an empty city; choosing it hands those values to the
     * callback.
     */
    private LocationInfoModel createNoLocationItem() {
        LocationInfoModel item = new LocationInfoModel();
        item.setAddress("不显示位置");
        item.setLatitude(0.0d);
        item.setLongitude(0.0d);
        item.setCity("");

        return item;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @OnClick(R.id.ivBack)
    public void onBackClick(){
        dismissWithKeyboard();
    }

    /**
     * The keyboard is hidden before dismissing, while etInput is still attached.
     */
    private void dismissWithKeyboard(){
        KeyboardUtil.hideKeyboard(etInput);
        dismissDialog();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseLocation();
    }

    /**
     * The client is nulled after onDestroy, so a second call does nothing.
     */
    private void releaseLocation() {
        if(null != locationClient){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Must be set through setDataCallback before the user picks an entry; otherwise selections are
     * not delivered.
     */
    public interface DataCallback{
        void onDataCallback(LocationInfoModel model);
    }
}

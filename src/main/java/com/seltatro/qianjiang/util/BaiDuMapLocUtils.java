/*
 * Wraps one Baidu LocationClient that takes location fixes and posts each result as a JSONObject
 * to a Handler. getInstance creates the client once, registering MyLocationListener and the
 * options from initLocation, and rebinds the handler on every call. After startLocation,
 * onReceiveLocation builds JSON from the BDLocation and sends it as a Message whose what is 292.
 * It then stops the client, so each new fix needs another startLocation call.
 */
package com.seltatro.qianjiang.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装百度app地图定位
 */
public class BaiDuMapLocUtils {
    private static BaiDuMapLocUtils baiDuMapLocUtils = null;
    private LocationClient mLocationClient = null;
    private LocationClientOption option;
    private String mapLocation = null;
    private Context context = null;
    private Handler handler = null;

    /**
     * Private, so instances come only from getInstance; the constructor registers the listener and
     * sets the options, but does not start the client.
     */
    private BaiDuMapLocUtils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // The client is built on the application context; contexts from later callers are stored
        // only in the context field and never reach the client.
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener());
        initLocation();
    }

    /**
     * 单例模式
     */
    public static BaiDuMapLocUtils getInstance(Context context, Handler handler) {
        // One location client is kept; each caller's context and handler replace the earlier ones,
        // so the results go to the latest caller's handler.
        if (baiDuMapLocUtils == null) {
            synchronized (BaiDuMapLocUtils.class) {
                if (baiDuMapLocUtils == null) {
                    baiDuMapLocUtils = new BaiDuMapLocUtils(context, handler);
                }
            }
        }
        baiDuMapLocUtils.context = context;
        baiDuMapLocUtils.handler = handler;
        return baiDuMapLocUtils;

    }

    /**
     * 初始化定位连接配置
     */
    private void initLocation() {
        // Runs only from the constructor, so the options are set once for the single instance.
        option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setScanSpan(0);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        //可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程。
        // 设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // The handler from the latest getInstance call must be non-null, because the listener
        // posts its result to that field.
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        mLocationClient.stop();
    }

    /**
     * 实现实位回调监听
     */
    class MyLocationListener implements BDLocationListener {
        // 定位到结果, 在这里返回定位到的位置信息
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A successful build always carries time, code, latitude, lontitude, radius,
            // locationdescribe and poilist; other keys depend on the location type checked below.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("time", location.getTime());
                jsonObject.put("code", location.getLocType());
                jsonObject.put("latitude", location.getLatitude());
                jsonObject.put("lontitude", location.getLongitude());
                jsonObject.put("radius", location.getRadius());
                // GPS fixes add speed, satellite, height, direction and addr; network fixes add
                // operationers, direction and addr; the other listed types add only describe, and
                // an unlisted type adds nothing beyond the common keys.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    jsonObject.put("speed", location.getSpeed());
                    jsonObject.put("satellite", location.getSatelliteNumber());
                    jsonObject.put("height", location.getAltitude());
                    jsonObject.put("direction", location.getDirection());
                    jsonObject.put("addr", location.getAddrStr());
                    jsonObject.put("describe", "gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    jsonObject.put("operationers", location.getOperators());
                    jsonObject.put("direction", location.getDirection());
                    jsonObject.put("addr", location.getAddrStr());
                    jsonObject.put("describe", "网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    jsonObject.put("describe", "离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    jsonObject.put("describe", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到"
                            + "loc-bugs@baidu.com" + "，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    jsonObject.put("describe", "网络不同导致定位失败，请检查"
                            + "网络" + "是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    jsonObject.put("describe", "无法获取有效定位依据导致定位失败，一般"
                            + "是由于手机的原因，处于"
                            + "飞行模式下一般会造"
                            + "成这种结果，可以试"
                            + "着重启手机");

                }
                jsonObject.put("locationdescribe", location.getLocationDescribe());//位置语义化信息
                List<Poi> list = location.getPoiList();// POI数据
                JSONArray jsonArray = new JSONArray();
                // A null POI list still gives an empty poilist array, so readers can iterate it
                // without a null check.
                if (list != null) {
                    for (Poi p : list) {
                        JSONObject object = new JSONObject();
                        object.put("poiId", p.getId());
                        object.put("poiName", p.getName());
                        object.put("poiRank", p.getRank());
                        jsonArray.put(object);
                    }

                }
                jsonObject.put("poilist", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("BaiduLocationApiDem", jsonObject.toString());
            // The handler field is read when the result arrives, so the Handler from the most
            // recent getInstance call receives it, even if an earlier caller started the client;
            // receivers match on what 292 and cast obj to JSONObject.
            Message message = new Message();
            message.what = 292;
            message.obj = jsonObject;
            handler.sendMessage(message);
            // Stopping after the first result ends the session; another fix needs startLocation
            // again.
            stopLocation();
        }
    }
}

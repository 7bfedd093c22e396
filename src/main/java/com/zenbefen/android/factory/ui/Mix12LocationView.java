/*
 * Builds a header row with a location-search area and a weather area. The constructor inflates the
 * layout, wires the two click targets, then requests weather for the given city. updateCity can be
 * called again later to show weather for another city; each call starts a new request, and the
 * reply is handled on the thread that made the call.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.bean.WeatherCloudDayBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WeatherProcessor;
import com.zenbefen.android.factory.variable.Variable;

public class Mix12LocationView extends LinearLayout {

	private String sign;
	private String targetLocationUIName;
	private Context context;
	LinearLayout locationLayout;//位置搜索模块
	LinearLayout weatherLayout;//天气模块
	private String changeCityName;//切换城市名称
	private TextView mWeatherTv;
	private TextView mChangeCity;//切换城市

	public Mix12LocationView(Context context, String sign, String targetLocationUIName, String locationName, String tagUrl) {
		super(context);
		this.context = context;
		this.sign = sign;
		this.targetLocationUIName = targetLocationUIName;
		// The switch-city label comes from this module's configuration under attrs/changeCityName,
		// with the built-in text as fallback, and is put on mChangeCity in initView.
		changeCityName = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/changeCityName", "切换城市名");
		initView(locationName, tagUrl);
	}
	
	private void initView(String locationName, String tagUrl){
		View view = LayoutInflater.from(context).inflate(R.layout.mix12_list_location, null);
		// The inflated row spans Variable.WIDTH and wraps its content in height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Variable.WIDTH, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		locationLayout = (LinearLayout) view.findViewById(R.id.location_layout);
		weatherLayout = (LinearLayout) view.findViewById(R.id.weather_layout);
		mWeatherTv = (TextView) view.findViewById(R.id.weather_tv);
		mChangeCity = (TextView) view.findViewById(R.id.change_city);
		mChangeCity.setText(changeCityName);
		addView(view);
		// Listeners and the first weather request are set up only after addView, so every view
		// they touch already exists.
		setListener(tagUrl);
		updateCity(locationName);
	}

	private void setListener(final String tagUrl) {
		locationLayout.setOnClickListener(new OnClickEffectiveListener(){
			@Override
			public void onClickEffective(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("column_id", tagUrl);
				// Opens the configured location page for this module, passing tagUrl under the
				// column_id key.
				Go2Util.goTo(context, Go2Util.join(sign, targetLocationUIName, null), null, null, bundle);
			}
		});
		weatherLayout.setOnClickListener(new OnClickEffectiveListener(){
			@Override
			public void onClickEffective(View v) {
				// Opens the weather page by its link name only, with no extras.
				Go2Util.goTo(context, null, "weather", null, null);
			}
		});
	}
	
	/**
	 * The Handler is created without a Looper argument, so it binds to the calling thread's
	 * Looper. Call this from a thread that has one, normally the UI thread, because the reply
	 * updates mWeatherTv.
	 */
	public void updateCity(String locationName){
		// 获取当前城市天气
		new WeatherProcessor().getCloudWeather(context, locationName, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message codes 1 and 3 are handled alike. Any other code, or a null payload,
				// leaves the weather text unchanged.
				case 1:
				case 3:
					if (msg.obj != null) {
						WeatherCloudBean bean = (WeatherCloudBean) msg.obj;
						// With daily data, only the first day is shown, as a range plus the
						// daytime text: min 12 and max 20 give 12°C~20°C followed by that text. A
						// null first entry leaves the text unchanged.
						if(bean.getDailyBean() != null && bean.getDailyBean().size() > 0){
							WeatherCloudDayBean cbean = bean.getDailyBean().get(0);
							if (cbean != null) {
								mWeatherTv.setText(cbean.getTmpMin() + "°C" + "~" + cbean.getTmpMax() + "°C" + cbean.getTxt_d());
							}
						} else {
							// Without daily data, the current temperature gets a °C suffix, or the
							// unknown label is shown when it is empty.
							mWeatherTv.setText(!Util.isEmpty(bean.getNow_tmp()) ? bean.getNow_tmp() + "°C" : "未知");
						}
					}
					break;
				}
			}
		});
	}
}

package com.solrania.sports.childActivity;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.ImageLoaderHelper;

class RacingDetailJsonCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	RacingDetailJsonCallback(RacingDetailActivity activity) {
		this.activity = activity;
	}

	RacingDetailActivity activity;

	@Override
	public void onStart() {
		super.onStart();
		activity.listView.showLoading();
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
		try {
			activity.dataList = new ArrayList<>();
			ImageLoaderHelper.displayGroupImage(activity.raceSponsor,
					activity.headIcon, activity.context);
			String date = activity.formatRaceDate();
			activity.startEndTimeText.setText(date);
			AppConfig.raceSponsorName = response.getString("name");
			activity.sponsorText.setText("发起人：" + AppConfig.raceSponsorName);
			activity.racingTimeText.setText("竞赛时间：" + activity.raceStatus + "天");
			activity.endTimeText.setText(activity.raceHost);

			AppConfig.raceActNum = Integer
					.parseInt(response.getString("actNum"));
			activity.updateProgress(response);

			AppConfig.raceMaxGroup = Integer.parseInt(response
					.getString("maxGroup"));
			AppConfig.raceActModel = Integer.parseInt(response
					.getString("actModel"));

			activity.parseRaceList(response, activity.dataList);

			activity.adapter.updateItems(activity.dataList);
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "网络不给力", Toast.LENGTH_LONG).show();
		} finally {
			activity.listView.hideLoading();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.listView.hideLoading();
		Toast.makeText(activity.context, "网络不给力", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.listView.hideLoading();
	}

}

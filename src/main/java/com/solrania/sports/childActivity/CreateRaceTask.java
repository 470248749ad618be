package com.solrania.sports.childActivity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;

/**
 * 创建新的竞赛
 */
class CreateRaceTask extends AsyncTask<Void, String, String> {
	/**
	 * Creates an individual or team race, then for an individual race may send a challenge to a
	 * friend.
	 */
	final CreateRaceClickListener owner;

	CreateRaceTask(CreateRaceClickListener owner) {
		this.owner = owner;
	}

	/**
	 * 创造竞赛
	 */
	protected String createRace(Void... params) {
		try {

			// Keys and fields do not line up by name, for example startdate is sent pendingDays,
			// and the server reads them by key.
			List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
			requestParams.add(new BasicNameValuePair("uid", AppConfig.userId));
			requestParams.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			requestParams.add(new BasicNameValuePair("startdate",
					owner.activity.pendingDays));
			requestParams.add(new BasicNameValuePair("acttitle",
					owner.activity.pendingStart));
			requestParams.add(new BasicNameValuePair("actday",
					owner.activity.pendingModel));
			requestParams.add(new BasicNameValuePair("actmodel",
					owner.activity.pendingTeam));
			requestParams.add(new BasicNameValuePair("actimg",
					owner.activity.pendingName));
			// 团队赛
			if (owner.activity.teamModelOn) {
				JSONArray teamInfoNumArray = new JSONArray();
				// Each child of the layout must be an EditText; a team's colour is its 1-based
				// position, so the third box gets gcolor "3".
				for (int i = 0; i < owner.activity.teamInfoNumLayout
						.getChildCount(); i++) {
					EditText teamNameTxt = (EditText) owner.activity.teamInfoNumLayout
							.getChildAt(i);
					String teamNumber = teamNameTxt.getText().toString();

					JSONObject group = new JSONObject();
					group.put("gname", teamNumber);
					group.put("gcolor", String.valueOf(i + 1));
					teamInfoNumArray.put(group);
				}
				requestParams
						.add(new BasicNameValuePair("group", teamInfoNumArray
								.toString()));
				HttpEntity groupRace = HttpHelper.post(
						HttpHelper.server + "/races/create-group",
						requestParams);
				String groupRaceInfo = "";
				if (groupRace != null) {
					groupRaceInfo = EntityUtils.toString(groupRace, "UTF-8");
				}
				Log.i("info", "创建团队竞赛返回数据" + groupRaceInfo);
				// If the entity was null the body stays empty, and parsing it throws a
				// JSONException that ends the task with null after a network toast.
				JSONObject obj = new JSONObject(groupRaceInfo);
				if (obj.has("err_code")) {
					publishProgress(obj.getString("msg"));
					// A null result means showResult displays nothing, since the server message
					// was already sent as progress.
					return null;
				}
				String code = obj.getString("code");
				if (code.equals("0")) {
					publishProgress("创建团队竞赛成功");
					// The team success path also returns null, so only the progress toast is
					// shown.
					CreateNewRaceActivity.instance.finish();
				} else {
					return "create_group_race_failure";
				}
			} else {
				// 个人赛
				HttpEntity individualRace = HttpHelper.post(
						HttpHelper.server + "/races/create", requestParams,
						CreateNewRaceActivity.instance);
				if (individualRace != null
						&& !individualRace.equals("")) {
					String individualRaceInfo = EntityUtils.toString(
							individualRace, "UTF-8");
					JSONObject obj = new JSONObject(individualRaceInfo);
					if (obj.has("err_code")) {
						publishProgress(obj.getString("msg"));
						return "create_personal_race_failure";
					}
					String code = obj.getString("code");
					if (code.equals("0")) {
						publishProgress("创建个人竞赛成功");
						// 创建个人赛成功以后要去邀请对方
						String rid = obj.getString("rid");
						// A challenge is sent only when isChallengeFriend is false; either way the
						// screen finishes after a successful create.
						if (!owner.activity.isChallengeFriend) {
							// 开始发送比赛邀请
							List<NameValuePair> challengeParams = new ArrayList<NameValuePair>();
							challengeParams
									.add(new BasicNameValuePair("token",
											AppConfig.getDailyToken()));
							challengeParams
									.add(new BasicNameValuePair("rid", rid));
							challengeParams.add(new BasicNameValuePair("cuid",
									owner.activity.friendId));
							challengeParams.add(new BasicNameValuePair("uid",
									AppConfig.userId));
							// ptype is always sent as "21" for the challenge request.
							challengeParams
									.add(new BasicNameValuePair("ptype", "21"));
							String url = HttpHelper.server + "/races/challenge-race";
							HttpEntity challenge = HttpHelper.post(url,
									challengeParams,
									CreateNewRaceActivity.instance);
							if (challenge == null) {
								publishProgress("网络不给力，没有发出竞赛邀请，请重新创建");
								return "create_personal_race_failure";
							}
							String challengeInfo = EntityUtils.toString(
									challenge, "UTF-8");
							JSONObject challengeObj = new JSONObject(
									challengeInfo);
							if (challengeObj.has("err_code")) {
								publishProgress(challengeObj
										.getString("msg"));
								return "create_personal_race_failure";
							}
							String challengeCode = challengeObj
									.getString("code");
							// Only code "11" gives a confirmation toast; any other code goes on
							// and finishes the screen with no message.
							if (challengeCode.equals("11")) {
								publishProgress("竞赛邀请已经发出，请等待对方确认");

							}
						}
						CreateNewRaceActivity.instance.finish();

					} else {
						return "create_personal_race_failure";
					}
				} else {
					return "create_personal_race_failure";
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			publishProgress("网络不给力");
		} catch (IOException e) {
			e.printStackTrace();
			publishProgress("网络不给力");
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress("网络不给力");
		}
		return null;
	}

	/**
	 * 显示竞赛创建结果
	 */
	protected void showResult(String status) {
		// A null status shows no toast; any status not matched earlier is shown as a team race
		// failure.
		if (status != null) {
			if (status
					.equals("create_personal_race_success")) {
				Toast.makeText(CreateNewRaceActivity.getInstance(),
						"创建个人竞赛成功", Toast.LENGTH_LONG).show();
			} else if (status
					.equals("create_personal_race_failure")) {
				Toast.makeText(CreateNewRaceActivity.getInstance(),
						"创建个人竞赛失败", Toast.LENGTH_LONG).show();
			} else if (status
					.equals("create_group_race_success")) {
				Toast.makeText(CreateNewRaceActivity.getInstance(),
						"创建团队竞赛成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(CreateNewRaceActivity.getInstance(),
						"创建团队竞赛失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 显示创建进度
	 */
	protected void showProgress(String... progress) {
		Toast.makeText(CreateNewRaceActivity.getInstance(), progress[0],
				Toast.LENGTH_LONG).show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return createRace(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showProgress(values);
	}
}

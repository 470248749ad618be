package com.solrania.sports.childActivity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.sports.database.FriendDao;
import com.solrania.sports.model.SportRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async HTTP callback for a friend's sport data. It stores the friend and records, then refreshes
 * the list.
 */
class FriendsSportCallback extends JsonHttpResponseHandler {
    final /* synthetic */ FriendsDetailActivity activity;

    FriendsSportCallback(FriendsDetailActivity friendsDetailActivity) {
        this.activity = friendsDetailActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the refreshing state before the request runs. The finally block or onFailure stops
        // it.
        this.activity.listView.startLoading();
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        try {
            // A response without err_code is a success. Otherwise its msg is shown as a toast.
            if (!response.has("err_code")) {
                // The server's key is spelled "taskStaus", and the lookup must match it exactly.
                this.activity.dataType = response.getString("taskStaus");
                this.activity.target = response.getString("taskValue");
                this.activity.listView.loadIcon(this.activity.activity, this.activity.friend.getHeadUrl());
                this.activity.friend.setTargetType(this.activity.dataType);
                this.activity.friend.setTargetValue(this.activity.target);
                ArrayList<SportRecord> friends = new ArrayList();
                friends.add(this.activity.friend);
                FriendDao friendDao = new FriendDao();
                friendDao.saveFriends(friends);
                JSONArray recordsArray = response.getJSONArray("sportdata");
                for (int i = 0; i < recordsArray.length(); i++) {
                    this.activity.addSportsRecord(recordsArray.getJSONObject(i));
                }
                this.activity.sportsDatabase.saveFriendRecords(this.activity.sportsRecords, String.valueOf(this.activity.friend.getFriendUid()));
                // The record buffer is cleared once saved, so records are not duplicated on the
                // next sync.
                this.activity.sportsRecords.clear();
                this.activity.dataList.clear();
                this.activity.dataList = this.activity.sportsDatabase.getFriendsSportsHistory(String.valueOf(this.activity.friend.getFriendUid()));
                this.activity.friendsAdapter.refreshItems(this.activity.dataList);
                this.activity.refreshProgress();
                // A recommended friend's stored data is deleted after it is shown.
                if (this.activity.isRecommendFriend) {
                    friendDao.deleteFriend(this.activity.friend.getFriendUid());
                    this.activity.sportsDatabase.deleteFriendRecords(this.activity.friend.getFriendUid());
                    return;
                }
                return;
            }
            Toast.makeText(this.activity.activity, response.getString("msg"), 1).show();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns and JSON errors.
            this.activity.listView.finishRefresh();
        }
    }

    @Override
    public void onFailure(Throwable e, String errorResponse) {
        super.onFailure(e, errorResponse);
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity.activity, "网络异常，请检查您的网络", 0).show();
        this.activity.listView.finishRefresh();
    }
}

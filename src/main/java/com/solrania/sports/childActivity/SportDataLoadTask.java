package com.solrania.sports.childActivity;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.solrania.sports.database.FriendDao;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a friend's sport data for the given data type, stores it locally, then refreshes the list.
 */
class SportDataLoadTask extends AsyncTask<Void, String, String> {
    final /* synthetic */ FriendsDetailActivity activity;
    private final int dataType;
    com.solrania.sports.database.FriendDao sportStore = new com.solrania.sports.database.FriendDao();

    SportDataLoadTask(FriendsDetailActivity friendsDetailActivity, int dataType) {
        this.activity = friendsDetailActivity;
        this.dataType = dataType;
    }

    /**
     * Returns "haveTarget" when data was stored and "noTarget" when the server sent err_code. It
     * returns null when there is no response entity or an exception is thrown.
     */
    protected String loadSportData(Void... params) {
        String result = null;
        try {
            List<NameValuePair> parameters = new ArrayList<>();
            parameters.add(new BasicNameValuePair("uid", String.valueOf(this.activity.friend.getFriendUid())));
            parameters.add(new BasicNameValuePair("token", AppConfig.getDailyToken()));
            parameters.add(new BasicNameValuePair("dct", String.valueOf(this.dataType)));
            HttpEntity entity = HttpHelper.post(HttpHelper.server + "/users/sports-data", parameters);
            if (entity != null) {
                String response = EntityUtils.toString(entity, "UTF-8");
                // Any response containing "err_code" is treated as an error, and its msg is shown
                // to the user.
                if (response.contains("err_code")) {
                    JSONObject responseJson = new JSONObject(response);
                    publishProgress(new String[]{responseJson.get("msg").toString()});
                    return "noTarget";
                }
                JSONObject syncResult = new JSONObject(response);
                // The server's key is spelled "taskStaus", and the lookup must match it exactly.
                this.activity.dataType = syncResult.getString("taskStaus");
                this.activity.target = syncResult.getString("taskValue");
                this.activity.friend.setTargetType(this.activity.dataType);
                this.activity.friend.setTargetValue(this.activity.target);
                ArrayList<com.solrania.sports.model.SportRecord> friends = new ArrayList();
                friends.add(this.activity.friend);
                this.sportStore = new FriendDao();
                // The friend is saved before the records, with its new task status and value.
                this.sportStore.saveFriends(friends);
                JSONArray recordsArray = syncResult.getJSONArray("sportdata");
                for (int i = 0; i < recordsArray.length(); i++) {
                    this.activity.addSportsRecord(recordsArray.getJSONObject(i));
                }
                this.activity.sportsDatabase.saveFriendRecords(this.activity.sportsRecords, String.valueOf(this.activity.friend.getFriendUid()));
                // The shared record buffer is cleared after saving, so the next load does not
                // store the same records again.
                this.activity.sportsRecords.clear();
                return "haveTarget";
            }
            // With no entity, the user is told about the network and null is returned.
            publishProgress(new String[]{"网络不给力"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the main thread. Only "haveTarget" reloads the list from the database.
     */
    protected void handleLoadResult(String result) {
        try {
            if (result != null && result.equals("haveTarget")) {
                // The old list is cleared before the field is replaced with the stored history.
                this.activity.dataList.clear();
                this.activity.dataList = this.activity.sportsDatabase.getFriendsSportsHistory(String.valueOf(this.activity.friend.getFriendUid()));
                this.activity.friendsAdapter.refreshItems(this.activity.dataList);
                this.activity.listView.loadIcon(this.activity.activity, this.activity.friend.getHeadUrl());
                this.activity.refreshProgress();
            }
            // Recommended friends are kept only while the screen is shown, so their stored rows
            // are removed after each load.
            if (this.activity.isRecommendFriend) {
                this.sportStore.deleteFriend(this.activity.friend.getFriendUid());
                this.activity.sportsDatabase.deleteFriendRecords(this.activity.friend.getFriendUid());
            }
            // Pull-to-refresh stops the refresh directly. A first load posts message 1 instead.
            // Each flag is cleared once it has been used.
            if (FriendsDetailActivity.friendsSyncedFlag) {
                FriendsDetailActivity.friendsSyncedFlag = false;
                this.activity.listView.finishRefresh();
            } else if (FriendsDetailActivity.friendsLoadedFlag) {
                FriendsDetailActivity.friendsLoadedFlag = false;
                Message refreshMessage = this.activity.handler.obtainMessage(1);
                this.activity.handler.sendMessage(refreshMessage);
            }
        } catch (Exception e) {
            // The same cleanup runs when the update fails, so the refresh state is never left
            // hanging.
            e.printStackTrace();
            if (this.activity.isRecommendFriend) {
                this.sportStore.deleteFriend(this.activity.friend.getFriendUid());
                this.activity.sportsDatabase.deleteFriendRecords(this.activity.friend.getFriendUid());
            }
            if (FriendsDetailActivity.friendsSyncedFlag) {
                FriendsDetailActivity.friendsSyncedFlag = false;
                this.activity.listView.finishRefresh();
            } else if (FriendsDetailActivity.friendsLoadedFlag) {
                FriendsDetailActivity.friendsLoadedFlag = false;
                Message refreshMessage = this.activity.handler.obtainMessage(1);
                this.activity.handler.sendMessage(refreshMessage);
            }
        } catch (Throwable th) {
            if (this.activity.isRecommendFriend) {
                this.sportStore.deleteFriend(this.activity.friend.getFriendUid());
                this.activity.sportsDatabase.deleteFriendRecords(this.activity.friend.getFriendUid());
            }
            if (FriendsDetailActivity.friendsSyncedFlag) {
                FriendsDetailActivity.friendsSyncedFlag = false;
                this.activity.listView.finishRefresh();
            } else if (FriendsDetailActivity.friendsLoadedFlag) {
                FriendsDetailActivity.friendsLoadedFlag = false;
                Message refreshMessage = this.activity.handler.obtainMessage(1);
                this.activity.handler.sendMessage(refreshMessage);
            }
            // After the cleanup, the throwable is rethrown.
            throw th;
        }
    }

    protected void showProgressMessage(String... msg) {
        Toast.makeText(this.activity.activity, msg[0], 1).show();
    }

    /**
     * These bridge the AsyncTask callbacks to the typed methods above.
     */
    protected String doInBackground(Void... params) {
        return loadSportData((Void[]) params);
    }

    protected void onPostExecute(String result) {
        handleLoadResult((String) result);
    }

    protected void onProgressUpdate(String... values) {
        showProgressMessage((String[]) values);
    }
}

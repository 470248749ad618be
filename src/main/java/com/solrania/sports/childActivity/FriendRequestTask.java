/*
 * Sends a friend request in the background and reports the outcome on the UI thread.
 * doInBackground posts uid, the friend's uid from the listener's activity, the daily token and a
 * fixed ptype to /friends/reqs, then parses the reply into a JSONObject. Network and parse
 * failures publish a toast message through onProgressUpdate and yield null. onPostExecute then
 * shows an alert dialog for the success code or a server error, and stores the builder and dialog
 * on the listener's activity.
 */
package com.solrania.sports.childActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;

class FriendRequestTask extends AsyncTask<Void, String, JSONObject> {
   private final ProgressDialog dialog;

   FriendRequestTask(SendClickListener sendClickListener, ProgressDialog dialog) {
      this.listener = sendClickListener;
      this.dialog = dialog;
   }

   SendClickListener listener;

   /**
    * Runs on the worker thread through doInBackground. It returns the parsed reply, or null when
    * the entity is missing or a parse, I/O or JSON error is caught.
    */
   protected JSONObject sendFriendRequest(Void[] param) {
       try {
           JSONObject response = null;
           String token = AppConfig.getDailyToken();
           List<NameValuePair> nvps = new ArrayList<NameValuePair>();
           nvps.add(new BasicNameValuePair("uid", AppConfig.userId));
           nvps.add(new BasicNameValuePair("fid", String.valueOf(this.listener.activity.friend.getFriendUid())));
           nvps.add(new BasicNameValuePair("token", token));
           nvps.add(new BasicNameValuePair("ptype", "21"));
           
           HttpEntity entity = HttpHelper.post(HttpHelper.server + "/friends/reqs", nvps);
           
           // A null entity means no body came back. The user gets a toast and response stays null,
           // so showRequestResult returns at once.
           if (entity != null) {
               String result = EntityUtils.toString(entity, "UTF-8");
               response = new JSONObject(result);
           } else {
        	   //出错啦！
        	   publishProgress("网络不给力！");
           }
           
           return response;
	   } catch (ParseException e) {
	       e.printStackTrace();
	       publishProgress("网络不给力！");
	   } catch (IOException e) {
	       e.printStackTrace();
	       publishProgress("网络不给力！");
	   } catch (JSONException e) {
	       e.printStackTrace();
	       publishProgress("网络不给力！");
	   } finally{
		   // finally runs on every path, including the return inside the try, so the caller's
		   // progress dialog is dismissed after success and failure alike.
		   this.dialog.dismiss();
	   }
       
       return null;
   }

   protected void showRequestResult(JSONObject response) {
	   if (response == null) {
		   return;
	   }
	   try {
		   // Code "4" is the only success value handled. A reply with any other code and no
		   // err_code shows nothing.
		   if(response.has("code") && response.getString("code").equals("4")) {
               //"好友请求已发送，等待对方确认"
               this.listener.activity.dialogBuilder = new AlertDialog.Builder(this.listener.activity.activity);
               this.listener.activity.dialog = this.listener.activity.dialogBuilder.
            		   setTitle("提示").
            		   setMessage("好友请求已发送，等待对方确认").
            		   setPositiveButton("确定", null).
            		   setCancelable(false).
            		   create();
               this.listener.activity.dialog.show();
           } else {
        	   // Server errors carry err_code and a msg, which becomes the dialog text. A missing
        	   // msg throws JSONException, which is only logged.
        	   if(response.has("err_code")) {
        		   this.listener.activity.dialogBuilder = new AlertDialog.Builder(this.listener.activity.activity);
        		   this.listener.activity.dialog = this.listener.activity.dialogBuilder.
        				   setTitle("提示").
        				   setMessage(response.getString("msg")).
        				   setPositiveButton("确定", null).
        				   setCancelable(false).
        				   create();
        		   this.listener.activity.dialog.show();
        	   }
           }
	   } catch (JSONException e) {
		   e.printStackTrace();
	   }  
   }

   /**
    * Each publishProgress call passes one message, so only element 0 is read.
    */
   protected void showToast(String[] toast) {
       Toast.makeText(this.listener.activity, toast[0], Toast.LENGTH_LONG).show();
   }
   
@Override
protected JSONObject doInBackground(Void... params) {                                        
	return sendFriendRequest(params);      
}

@Override
protected void onPostExecute(JSONObject result) {                                          
	showRequestResult(result);      
}

@Override
protected void onProgressUpdate(String[] values) {                                          
	showToast(values);    
}
}

package com.solrania.sports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.database.MyRaceDao;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.StepRecord;
import com.solrania.sports.racing.RaceCardAdapter;
import com.solrania.sports.task.MyRaceTask;
import com.solrania.sports.view.RacingMyRaceListView;
import com.solrania.sports.view.RacingWinPercentageView;
import com.solrania.sports.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's own races: a header with the win rate and counts, followed by the list held in
 * AppConfig.myRaceList.
 */
public class MyRaceFragment extends Fragment {

    private View rootView;

    public RacingMyRaceListView raceListView;

    public RacingWinPercentageView winPercentageView;
    public TextView winPercentNum;

    public TextView level;

    public TextView fight;

    public TextView win;

    public TextView lose;

    public int winPercentage = 0;

    public ArrayList raceList = new ArrayList();

    public RaceCardAdapter adapter;

    /**
     * A single shared instance, so the tab listeners reuse one fragment and its views.
     */
    private static MyRaceFragment instance;

    /**
     * Static, so only the first loadRaces in the process fetches from the server.
     */
    public static boolean isFirstLoad = true;

    private MyRaceDao dataLoader;

    private View headerView;

    //fetch data from server
    final void fetchRemoteData() {
        new MyRaceTask(
                WXEntryActivity.activeInstance, this).execute();
    }

    private void initHeader() {

        //inflate the header view
        this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.content_frame_racing_item_head, null);
        this.winPercentageView = (RacingWinPercentageView) this.headerView.findViewById(R.id.racing_myrace_winning_percentage_icon);
        this.winPercentNum = (TextView) this.headerView.findViewById(R.id.racing_myrace_winning_percentage_num);
        this.level = (TextView) this.headerView.findViewById(R.id.racing_myrace_level);
        this.fight = (TextView) this.headerView.findViewById(R.id.racing_myrace_fight);
        this.win = (TextView) this.headerView.findViewById(R.id.racing_myrace_win);
        this.lose = (TextView) this.headerView.findViewById(R.id.racing_myrace_lose);

        //init header data
        this.winPercentage = (int) (((float) AppConfig.raceWins/ AppConfig.raceCount) * 100);
        winPercentageView.setProgress(winPercentage);
        winPercentNum.setText(winPercentage + "%");
        // An empty or null level falls back to the amateur label.
        if(AppConfig.raceLevel != null && !AppConfig.raceLevel.equals(""))
            level.setText("竞赛等级：" + AppConfig.raceLevel);
        else
            level.setText("竞赛等级：业余运动员");
        fight.setText("战：" + AppConfig.raceCount + " 场");
        win.setText("胜：" + AppConfig.raceWins + " 场");
        lose.setText("负：" + AppConfig.raceLosses + " 场");

        //load custom listview
        this.raceListView = (RacingMyRaceListView) rootView.findViewById(R.id.listview_my_racing);
        raceListView.addHeaderView(this.headerView);
        this.adapter = new RaceCardAdapter(AppConfig.myRaceList, getActivity());
        raceListView.setAdapter(this.adapter);
    }

    private void bindListeners() {
        raceListView.setOnItemClickListener(new MyRaceItemClickListener(this));
        raceListView.setonRefreshListener(new RightFrameCallback(this));
    }

    public static MyRaceFragment getInstance() {
        if (instance == null) {
            instance = new MyRaceFragment();
        }
        return instance;
    }

    /**
     * load data from the local database, only load the user's races.
     */
    private void loadRaces() {
        try {
            this.dataLoader = new MyRaceDao();
            if(AppConfig.myRaceList == null || AppConfig.myRaceList.size() == 0){
                AppConfig.myRaceList = this.dataLoader.loadMyRaceInfo();
                adapter.updateRaces(AppConfig.myRaceList);
            }else{
                //if the local data not belongs to current user, reload it.
                if(!((StepRecord) AppConfig.myRaceList.get(0)).getOwnerUid().equals(AppConfig.userId)){
                    //clear the header data
                    AppConfig.raceLevel = "";
                    AppConfig.raceLosses = 0;
                    AppConfig.raceCount = 0;
                    AppConfig.raceWins = 0;
                    //clear the mylist data
                    AppConfig.myRaceList.clear();
                    AppConfig.myRaceList = this.dataLoader.loadMyRaceInfo();
                    adapter.updateRaces(AppConfig.myRaceList);
                }
            }
            //fetch the data from server on the first load
            if (isFirstLoad) {
                fetchRemoteData();
            }
            reloadRaces();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set in finally, so a failed load still counts as the first load and no fetch is
            // tried again.
            isFirstLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The kept view leaves the frame of an earlier attach first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Json数据处理
     * */
    public void parseJson(JSONObject in) throws JSONException {
        AppConfig.raceWins = Integer.parseInt(in.getString("rwin"));
        AppConfig.raceCount = Integer.parseInt(in.getString("rnum"));
        AppConfig.raceLevel = in.getString("rlevel");
        AppConfig.raceLosses = Integer.parseInt(in.getString("rlost"));
        if(!in.get("data").equals("none")){
            JSONArray list_arr = in.getJSONArray("data");
            for (int i = 0; i< list_arr.length(); i++){
                JSONObject list_obj = list_arr.getJSONObject(i);
                StepRecord temp_step= new StepRecord();
                // Dates are parsed as int and then widened to long, so a value beyond the int
                // range throws instead of being stored.
                temp_step.setStartTime((long) Integer.parseInt(list_obj.getString("startDate")));
                temp_step.setImageUrl(list_obj.getString("actImg"));
                temp_step.setDelFlag(Integer.parseInt(list_obj.getString("isDel")));
                temp_step.setTitle(list_obj.getString("actTitle"));
                temp_step.setMemberCount(Integer.parseInt(list_obj.getString("actNum")));
                temp_step.setEndTime((long) Integer.parseInt(list_obj.getString("endDate")));
                temp_step.setRaceId(Integer.parseInt(list_obj.getString("act_id")));
                temp_step.setDays(Integer.parseInt(list_obj.getString("actDay")));
                temp_step.setMode(Integer.parseInt(list_obj.getString("actModel")));
                temp_step.setStatusText(list_obj.getString("dateDpt"));
                temp_step.setType(Integer.parseInt(list_obj.getString("actType")));
                raceList.add(temp_step);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.content_frame_racing_my_list, null);

        //init head view, listview, adapter
        initHeader();
        //load my race data from the local database
        loadRaces();
        bindListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Always replaces myRaceList with the database rows and pushes them to the adapter; dataLoader
     * must already be set by loadRaces.
     */
    public void reloadRaces(){
        //reload the races from the local database
        AppConfig.myRaceList.clear();
        AppConfig.myRaceList = this.dataLoader.loadMyRaceInfo();
        adapter.updateRaces(AppConfig.myRaceList);
    }

}

package com.solrania.sports.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrania.sports.R;
import com.solrania.sports.view.TitleBar;

/**
 * Race screen host: a title bar with a create button and two tabs that swap MyRaceFragment and
 * RacingFragment into racing_frame_content.
 */
public class RacesFragment extends Fragment {
    /**
     * Taken from getFragmentManager() in onCreate, before initContent uses it to place
     * MyRaceFragment.
     */
    android.support.v4.app.FragmentManager fragmentManager;
    /**
     * 根布局
     */
    private View rootView;
    /**
     * titleBar布局
     */
    private LinearLayout titleBarLayout;
    /**
     * Created in initTitleBar; its rightButton is styled there and gets its listener in
     * bindListeners.
     */
    private TitleBar titleBar;

    /**
     * Looked up from rootView in initContent, so these stay null until onCreate has run.
     */
    Button myRaceButton;
    Button allRaceButton;

    /**
     * Exactly one of these flags is meant to be true; the tab listeners flip them as a pair.
     */
    boolean isMyRaceSelected = true;
    /**
     * Starts false, which matches the my-race tab that initContent shows first.
     */
    boolean isAllRaceSelected = false;

    /**
     * init the content.
     */
    private void initContent() {
        initTitleBar();
        //init button group
        myRaceButton = (Button) rootView.findViewById(R.id.my_race_icon);
        allRaceButton = (Button) rootView.findViewById(R.id.all_race_icon);

        // The "my races" tab is shown first, which matches isMyRaceSelected starting as true.
        // Still added from an earlier Races screen (replace would leave it in the old screen's frame): re-attach it here.
        if (MyRaceFragment.getInstance().isAdded())
            fragmentManager.beginTransaction().detach(MyRaceFragment.getInstance()).attach(MyRaceFragment.getInstance()).commit();
        else
            fragmentManager.beginTransaction().replace(R.id.racing_frame_content, MyRaceFragment.getInstance()).commit();
    }

    /**
     * Builds the title bar inside racing_title_bar, with the race string as its title.
     */
    private void initTitleBar() {
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.racing_title_bar);
        titleBar = new TitleBar();
        // getActivity() is non-null here because onCreate runs only after onAttach.
        titleBar.init(getActivity(), titleBarLayout,
                getActivity().getResources().getString(R.string.race));
        // The right button must exist after init, because bindListeners attaches the create-race
        // listener to it.
        titleBar.rightButton.setBackgroundResource(R.drawable.title_race_right_button_selector);
    }

    private void bindListeners(){
        titleBar.rightButton.setOnClickListener(new CreateRaceClickListener(this));
        myRaceButton.setOnClickListener(new MyRaceTabClickListener(this));
        allRaceButton.setOnClickListener(new AllRaceTabClickListener(this));
    }

    /**
     * The view is built in onCreate(), so this only returns it and ignores the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return rootView;
    }

    /**
     * This and the lifecycle overrides below only call super and add no behaviour of their own.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first; the framework requires fragment overrides to call it.
        super.onCreate(savedInstanceState);
        // Inflating here rather than in onCreateView() means rootView is ready before initContent looks up
        // its children.
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.content_frame_racing, null);
        // The manager must be set before initContent, which commits the MyRaceFragment transaction
        // through it.
        fragmentManager = getFragmentManager();   //从ACtivity获取Fragment的管理器
        initContent();
        // Listeners are bound after initContent, since the buttons and title bar it sets are used
        // here.
        bindListeners();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}

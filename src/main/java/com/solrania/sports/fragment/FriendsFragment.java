/*
 * Builds the Friends screen in onCreate: inflates content_frame_friends, sets up the title bar and
 * the ranking and sort buttons, and puts the shared RankingFragment instance into
 * friends_frame_content. It then gives the title bar's right button and both tab buttons their own
 * listener classes, each of which receives this fragment. onCreateView only returns the view
 * already built, so all setup happens before the framework asks for it.
 */
package com.solrania.sports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrania.sports.R;
import com.solrania.sports.view.TitleBar;

public class FriendsFragment extends Fragment {
	private View rootView;
	private TitleBar titleBar;
	private LinearLayout titleBarLayout;
	Button rankingButton;
	Button sortButton;
	FragmentManager fragmentManager ;
	
	/**
	 * Start state: the ranking tab counts as selected and the sort tab does not.
	 */
	boolean isRankingSelected = true;
	boolean isSortSelected = false;

    /**
     * Initialize views
     */
    private void initViews() {
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.friends_title_bar);
        titleBar = new TitleBar();
        titleBar.init(getActivity(), titleBarLayout, getActivity().getResources().getString(R.string.friends));
        // The search listener is bound to this button later in bindListeners. bindListeners must
        // run after initViews, because rightButton and both tab buttons are only set here.
        titleBar.rightButton.setBackgroundResource(R.drawable.title_friend_right_button_selector);
        rankingButton = (Button) rootView.findViewById(R.id.friends_ranking);
        sortButton = (Button) rootView.findViewById(R.id.friends_sort);
        // Puts the ranking content into friends_frame_content as soon as the views exist.
        // Still added from an earlier Friends screen (replace would leave it in the old screen's frame): re-attach it here.
        if (RankingFragment.getInstance().isAdded())
            fragmentManager.beginTransaction().detach(RankingFragment.getInstance()).attach(RankingFragment.getInstance()).commit();
        else
            fragmentManager.beginTransaction().replace(R.id.friends_frame_content, RankingFragment.getInstance()).commit();
    }

    /**
     * Setup listeners.
     */
    private void bindListeners() {
        titleBar.rightButton.setOnClickListener(new SearchFriendClickListener(this));
        rankingButton.setOnClickListener(new RankingTabClickListener(this));
        sortButton.setOnClickListener(new SortTabClickListener(this));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated in onCreate; inflater and container are ignored, so every call
        // returns the same view object.
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.content_frame_friends, null);
        // Assigned before initViews, which uses it to place RankingFragment into
        // friends_frame_content.
        fragmentManager = getFragmentManager();
        initViews();
        bindListeners();
    }
}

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
public class RacingFragment2 extends Fragment {
    android.support.v4.app.n fragmentManager;
    /**
     * 根布局
     */
    private View rootView;
    /**
     * titleBar布局
     */
    private LinearLayout titleBarLayout;
    private TitleBar titleBar;

    Button myRaceButton;
    Button allRaceButton;

    /**
     * Exactly one of these flags is meant to be true; the tab listeners flip them as a pair.
     */
    boolean isMyRaceSelected = true;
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
        fragmentManager.a().a(R.id.racing_frame_content, MyRaceFragment.getInstance()).a();
    }

    private void initTitleBar() {
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.racing_title_bar);
        titleBar = new TitleBar();
        titleBar.init(b(), titleBarLayout,
                b().getResources().getString(R.string.race));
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
     * The view is built in c(), so this only returns it and ignores the container.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Inflating here rather than in a() means rootView is ready before initContent looks up
        // its children.
        rootView = LayoutInflater.from(b()).inflate(
                R.layout.content_frame_racing, null);
        fragmentManager = d();   //从ACtivity获取Fragment的管理器
        initContent();
        // Listeners are bound after initContent, since the buttons and title bar it sets are used
        // here.
        bindListeners();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void h() {
        super.h();
    }

    @Override
    public void i() {
        super.i();
    }

    @Override
    public void j() {
        super.j();
    }

    @Override
    public void k() {
        super.k();
    }

    @Override
    public void m() {
        super.m();
    }


}

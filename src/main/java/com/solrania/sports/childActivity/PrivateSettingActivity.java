/*
 * Lets the user pick one of three audiences (everyone, friends, myself) for each of two privacy
 * groups, and slides a highlight to show the choice. onCreate reads layout dimensions, finds the
 * views and attaches click listeners built with this activity. It then replays the saved choices.
 * animateSelection turns a chosen button into a horizontal slide measured from the group's current
 * option. startSlide runs that slide and records the new option in static fields that every
 * instance of the activity shares.
 */
package com.solrania.sports.childActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.sports.R;

public class PrivateSettingActivity extends Activity {

	// The top title bar
	private LinearLayout titleBar;
	private ImageView leftButton, rightButton;
	private TextView centerText;
	
	// The share options
	private ImageButton myEveryoneButton, myFriendButton, myMyselfButton;
	private ImageButton inviteEveryoneButton, inviteFriendButton, inviteMyselfButton;
	private ImageView myTranslateView, inviteTranslateView;
	private RelativeLayout myTranslateLayout, inviteTranslateLayout, settingLayout;
	/**
	 * The last horizontal shift, as a fraction of the parent width, shared by both groups.
	 */
	private static float translateOffset;
	/**
	 * These are static, so a choice lasts for the process rather than the activity instance. Each
	 * must stay in 1..3 because onCreate uses it minus one as an array index.
	 */
	private static int mySetting = 1, inviteSetting = 1;	// 1 = everyone, 2 = friends, 3 = myself
	
	/**
	 * These are read from dimension resources in onCreate and truncated to int. They must be set
	 * before animateSelection divides by layoutWidth.
	 */
	private int layoutWidth;	// Total layout width
	private int transferFirst;	// Transfer first
	private int transferSecond;	// Transfer second
	private int transferThird;	// Transfer third
	private float percent;
	
	/**
	 * Initialize views
	 * */
    private void initViews() {
    	// Initialize the title bar
    	initTitleBar();

    	// My available
    	myEveryoneButton = (ImageButton)findViewById(R.id.settings_private_my_everyone_img);
    	myFriendButton = (ImageButton)findViewById(R.id.settings_private_my_friend_img);
    	myMyselfButton = (ImageButton)findViewById(R.id.settings_private_my_myself_img);
    	
    	// My invited
    	inviteEveryoneButton = (ImageButton)findViewById(R.id.settings_private_invite_everyone_img);
    	inviteFriendButton = (ImageButton)findViewById(R.id.settings_private_invite_friend_img);
    	inviteMyselfButton = (ImageButton)findViewById(R.id.settings_private_invite_myself_img);
    	
    	// The translate view
    	myTranslateView = (ImageView)findViewById(R.id.settings_private_my_translate_view);
    	inviteTranslateView = (ImageView)findViewById(R.id.settings_private_invite_translate_view);
    	myTranslateLayout = (RelativeLayout)findViewById(R.id.settings_private_my_translate_layout);
    	inviteTranslateLayout = (RelativeLayout)findViewById(R.id.settings_private_invite_translate_layout);
    	settingLayout = (RelativeLayout)findViewById(R.id.settings_private_layout);
	}
    
    /**
     * Select according to option
     * */
	final void animateSelection(int viewId, int position, int settingGroup) {
		// Example: with layoutWidth 300 and transferFirst 100, percent is (150 - 50) / 300 =
		// 0.333. Moving from option 1 to option 3 then shifts the view by 2 * 0.333 = 0.667 of the
		// parent width.
		percent = (layoutWidth / 2.0f - transferFirst / 2.0f) / layoutWidth;
		System.out.println("percent: " + percent);
		// Group 10 is the "my" settings and 20 is the "invite" settings. For any other group,
		// translateOffset keeps its value from the previous call.
		if(settingGroup == 10) {
			translateOffset = (position - mySetting) * percent;
		} else if(settingGroup == 20) {
			translateOffset = (position - inviteSetting) * percent;
		}
		// Only X moves, and it always starts from 0. The offset is therefore relative to where the
		// view rests, which matches the old option.
		TranslateAnimation transAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, translateOffset,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0);
		// Fill-after keeps the view at its slid position once the 300 ms animation ends.
		transAnimation.setFillAfter(true);
		transAnimation.setDuration(300);	// Millisecond
		
		// Each button id chooses its group's layout and image, the option number and a transfer
		// value. Everyone passes 0, friends passes transferSecond and myself passes transferThird.
		// An unknown id starts nothing and leaves both settings unchanged.
		switch(viewId) {
		case R.id.settings_private_my_everyone_img:
			startSlide(myTranslateLayout, myTranslateView, R.drawable.private_everyone, transAnimation, 10, 0, 1);
			break;
		case R.id.settings_private_my_friend_img:
	    	startSlide(myTranslateLayout, myTranslateView, R.drawable.private_friend, transAnimation, 10, transferSecond, 2);
			break;
		case R.id.settings_private_my_myself_img:
	    	startSlide(myTranslateLayout, myTranslateView, R.drawable.private_myself, transAnimation, 10, transferThird, 3);
			break;
		case R.id.settings_private_invite_everyone_img:
			startSlide(inviteTranslateLayout, inviteTranslateView, R.drawable.private_everyone, transAnimation, 20, 0, 1);
			break;
		case R.id.settings_private_invite_friend_img:
	    	startSlide(inviteTranslateLayout, inviteTranslateView, R.drawable.private_friend, transAnimation, 20, transferSecond, 2);
			break;
		case R.id.settings_private_invite_myself_img:
			startSlide(inviteTranslateLayout, inviteTranslateView, R.drawable.private_myself, transAnimation, 20, transferThird, 3);
			break;
		}
	}
	
	/**
	 * Start slide animation
	 * */
	private void startSlide(RelativeLayout sourceLayout, ImageView targetView, int imgResId, Animation animation, int settingGroup, int transValue, int selectOption) {
		// The animation is started before its listener is attached. The listener receives the
		// target image, the drawable, the layout and the transfer value.
		sourceLayout.startAnimation(animation);
		animation.setAnimationListener(new MarginAnimationListener(this, targetView, imgResId, sourceLayout, transValue));
		// The option is stored right away, so the next animateSelection measures its offset from
		// this new choice. Any group other than 10 updates inviteSetting.
		if(settingGroup == 10) {
			mySetting = selectOption;
		} else {
			inviteSetting = selectOption;
		}
	}
    
	/**
	 * Set listeners for different views
	 * */
    private void setListeners() {
    	// My available
    	myEveryoneButton.setOnClickListener(new MyEveryoneClickListener(this));
    	myFriendButton.setOnClickListener(new MyFriendClickListener(this));
    	myMyselfButton.setOnClickListener(new MyMyselfClickListener(this));
    	
    	// My invited
    	inviteEveryoneButton.setOnClickListener(new InviteEveryoneClickListener(this));
    	inviteFriendButton.setOnClickListener(new InviteFriendClickListener(this));
    	inviteMyselfButton.setOnClickListener(new InviteMyselfClickListener(this));
    	
    	// The left button listener
    	leftButton.setOnClickListener(new PrivateSettingFinishClickListener(this));
    }
    
	/**
	 * Initialize the title bar
	 * */
	private void initTitleBar() {
		titleBar = (LinearLayout)findViewById(R.id.settings_private_title_bar);
    	View headerTitleLayout = LayoutInflater.from(this).inflate(R.layout.title_bar, null);
    	titleBar.addView(headerTitleLayout);

    	leftButton = (ImageView)findViewById(R.id.title_bar_left_button);
    	leftButton.setBackgroundResource(R.drawable.title_left_button_back_selector);
    	rightButton = (ImageView)findViewById(R.id.title_bar_right_button);
    	rightButton.setBackgroundResource(R.drawable.title_right_button_empty);
    	centerText = (TextView)findViewById(R.id.title_bar_center_text);
    	centerText.setText(R.string.settings_private);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_private);
		
		// This must come before initViews and the replay calls. A zero layoutWidth would make
		// percent non-finite.
		layoutWidth = (int) getResources().getDimension(R.dimen.private_layout_dimen);
		transferFirst = (int) getResources().getDimension(R.dimen.private_transfer_dimen);
		transferSecond = (int) getResources().getDimension(R.dimen.private_transfer_second);
		transferThird = (int) getResources().getDimension(R.dimen.private_transfer_third);
		
		initViews();
		
		setListeners();
		// The kept choices (static, in memory only) are shown again: zero offset, then the margin.
		animateSelection(new int[] { R.id.settings_private_my_everyone_img, R.id.settings_private_my_friend_img, R.id.settings_private_my_myself_img }[mySetting - 1], mySetting, 10);
		animateSelection(new int[] { R.id.settings_private_invite_everyone_img, R.id.settings_private_invite_friend_img, R.id.settings_private_invite_myself_img }[inviteSetting - 1], inviteSetting, 20);
	}
}

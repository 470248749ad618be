/*
 * Settings screen filled from the static AppConfig fields: avatar, nickname, sex, height and
 * weight, plus three items that open user info, privacy settings or the logout dialog through
 * their listener classes. onCreate inflates content_frame_settings and runs the setup, and
 * onCreateView returns that same view. onResume rereads avatar, height, weight and sex each time
 * the fragment resumes, while the nickname is set only once in onCreate. getInstance hands out one
 * shared instance.
 */
package com.solrania.sports.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.ScreenTimeUtils;
import com.solrania.sports.view.TitleBar;

public class SettingsFragment extends Fragment {
    private View rootView;
    private LinearLayout titleBarLayout;
    
    //personal info
    private ImageView userIcon;
    private TextView userNameText;
    private ImageView sexIcon;
    private TextView heightText;
    private TextView weightText;
    
    private View userInfoItem;
    private View privateItem;
    private View logoutItem;

    /**
     * Initialize views.
     */
    private void initUserInfo() {
        initTitleBar();
        userInfoItem = rootView.findViewById(R.id.settings_user_info);
        privateItem = rootView.findViewById(R.id.settings_private);
        logoutItem = rootView.findViewById(R.id.settings_logout);
        userIcon = (ImageView)rootView.findViewById(R.id.settings_user_icon);
        userNameText = (TextView)rootView.findViewById(R.id.settings_user_name);
        sexIcon = (ImageView)rootView.findViewById(R.id.settings_user_sex);
        heightText = (TextView)rootView.findViewById(R.id.settings_user_height);
        weightText = (TextView)rootView.findViewById(R.id.settings_user_weight);
        loadUserIcon();
        userNameText.setText(AppConfig.nickname);
        // Values are shown as stored in AppConfig with a unit appended; for example, a height of
        // "175" is shown as "175 cm，".
        heightText.setText(AppConfig.height + " cm，");
        weightText.setText(AppConfig.weight + " kg");
    }

    /**
     * Initialize title bar.
     */
    private void initTitleBar() {
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.settings_title_bar);
        TitleBar titleBar = new TitleBar();
        titleBar.init(getActivity(), titleBarLayout, getActivity().getResources().getString(R.string.settings));
        titleBar.rightButton.setBackgroundResource(R.drawable.title_right_button_empty);
    }
    
    private void initLayout() {
        
    }
    
    /**
     * Bind button press listeners.
     */
    private void bindListeners() {
        userInfoItem.setOnClickListener(new UserInfoClickListener(this));
        privateItem.setOnClickListener(new PrivateClickListener(this));
        logoutItem.setOnClickListener(new LogoutClickListener(this));
    }
    
    /**
     * Identify single instance of the class.
     */
    private static SettingsFragment instance;
    
    /**
     * Creates the fragment on the first call and returns the same object on later calls. There is
     * no locking, so the null check and creation assume calls from a single thread.
     */
    public static SettingsFragment getInstance() {
        if (instance == null) {
            instance = new SettingsFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here, not in onCreateView, so it exists before initUserInfo and
        // bindListeners look up and wire its children.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.content_frame_settings, null);
        initLayout();
        initUserInfo();
        bindListeners();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        loadUserIcon();
        heightText.setText(AppConfig.height + " cm，");
        weightText.setText(AppConfig.weight + " kg");
        // Only "1" gives the boy icon; any other value gives the girl icon. AppConfig.clearSession
        // resets sex to "1", not to null.
        if (AppConfig.sex.equals("1")) {
            sexIcon.setBackgroundResource(R.drawable.sexicon_boy);
        } else {
            sexIcon.setBackgroundResource(R.drawable.sexicon_girl);
        }
    }
    
    /**
     * Checks headImageUrl but loads the picture from the local file at headImagePath. If the URL
     * is non-null and blankIfZeroFileName does not turn it into an empty string, the file is
     * decoded; otherwise the default head icon is used. If decoding fails, decodeFile returns
     * null, and that null bitmap is set. Any exception is printed and the icon keeps what it had.
     * This needs userIcon, so it may only run after initUserInfo.
     */
    public void loadUserIcon() {
        try {
            Bitmap avatarBitmap;
            if (AppConfig.headImageUrl != null && !ScreenTimeUtils.blankIfZeroFileName(AppConfig.headImageUrl).equals("")) {
                avatarBitmap = BitmapFactory.decodeFile(AppConfig.headImagePath);
                userIcon.setImageBitmap(avatarBitmap);
            } else {
                userIcon.setImageResource(R.drawable.default_friend_head_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

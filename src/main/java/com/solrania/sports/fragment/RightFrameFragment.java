/*
 * Side panel that inflates right_frame_layout once in onCreate, finds its device icons and gender
 * image, and makes only the step icon clickable, opening device binding through
 * DeviceBindClickListener. onCreateView returns that prebuilt view. onResume picks the gender
 * drawable from AppConfig.sex each time the fragment comes back to the foreground.
 */
package com.solrania.sports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;

public class RightFrameFragment extends Fragment {
    private View rootView;
    private ImageView stepIcon;
    private ImageView wristIcon;
    private ImageView weightIcon;
    private ImageView genderIcon;
    
    /**
     * Setup listeners.
     */
    private void setListeners() {
        stepIcon.setOnClickListener(new DeviceBindClickListener(this));
    }

    /**
     * Initialize the views.
     */
    private void initViews() {
        stepIcon = (ImageView)rootView.findViewById(R.id.device_step);
        wristIcon = (ImageView)rootView.findViewById(R.id.device_wrist);
        weightIcon = (ImageView)rootView.findViewById(R.id.device_weight);
        genderIcon = (ImageView)rootView.findViewById(R.id.right_frame_content_man_or_woman_img);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.right_frame_layout, null);
        // initViews must run before setListeners, since stepIcon is null until it is looked up.
        initViews();
        setListeners();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A null or empty sex leaves the current background untouched. "1" picks the man drawable,
        // and any other value, such as "2", picks the woman drawable.
        if (AppConfig.sex != null && !AppConfig.sex.equals("")) {
            if (AppConfig.sex.equals("1")) {
                genderIcon.setBackgroundResource(R.drawable.right_frame_man);
            } else {
                genderIcon.setBackgroundResource(R.drawable.right_frame_woman);
            }
        }
    }
}

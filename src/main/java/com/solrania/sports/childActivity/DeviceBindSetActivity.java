/*
 * Lets the user pick a daily target type and value. initViews reads AppConfig.targetType as 1 for
 * calories, 2 for steps or 3 for distance, and highlights the matching row. That row gets a
 * selected circle, red text and an enabled edit box prefilled with AppConfig.targetValue, and
 * selectedType records the code. setListeners then attaches row-selection listeners and binds the
 * back button to SaveTargetListener. Any parse or resource error is caught and printed, which
 * leaves the screen without a highlighted row.
 */
package com.solrania.sports.childActivity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;

/**
 * @brief：目标界面
 * 
 */
public class DeviceBindSetActivity extends Activity {
	private LinearLayout titleBarLayout; // 自定义标题栏
	private ImageView leftButton; // 返回键
	private ImageView rightButton; // 右键
	private TextView centerText; // 中间显示字

	Button calorieSelectBtn; // 卡路里单选按钮
	Button distanceSelectBtn; // 距离单选按钮
	Button stepsSelectBtn; // 步数单选按钮

	/**
	 * Stays 0 when targetType is null, empty, non-numeric or outside 1 to 3.
	 */
	int selectedType; // 目标类型    卡路里（1）步数（2）距离（3）
	String inputValue; // 目标值

	EditText calorieEdit; // 卡路里设置框
	EditText distanceEdit; // 距离设置框
	EditText stepsEdit; // 步数设置框

	TextView calorieText; // 卡路里标签
	TextView distanceText; // 距离标签
	TextView stepsText; // 步数标签

	private RelativeLayout calorieLayout; // 卡路里
	private RelativeLayout distanceLayout; // 距离
	private RelativeLayout stepsLayout; // 步数

	/**
	 * These three are final with constant initializers, which makes them constant expressions
	 * usable as the case labels in initViews.
	 */
	private final int calorieType = 1; // 卡路里代号
	private final int stepsType = 2; // 步数代号
	private final int distanceType = 3; // 距离代号

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		try {
			// The back button is tied to SaveTargetListener, so leaving through it goes through
			// that listener.
			leftButton.setOnClickListener(new SaveTargetListener(this));
			calorieLayout.setOnClickListener(new SelectCalorieTargetListener(this));
			stepsLayout.setOnClickListener(new SelectStepsTargetListener(this));
			distanceLayout
					.setOnClickListener(new SelectDistanceTargetListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化一系列控件
	 */
	private void initViews() {
		try {
			initTitleBar();

			calorieLayout = (RelativeLayout) findViewById(R.id.target_calorie_layout);
			distanceLayout = (RelativeLayout) findViewById(R.id.target_distance_layout);
			stepsLayout = (RelativeLayout) findViewById(R.id.target_steps_layout);

			calorieSelectBtn = (Button) findViewById(R.id.step_set_calorie_select_btn);
			distanceSelectBtn = (Button) findViewById(R.id.step_set_distance_btn);
			stepsSelectBtn = (Button) findViewById(R.id.step_set_steps_btn);

			calorieEdit = (EditText) findViewById(R.id.step_set_calorie_edit); /// 卡路里
			distanceEdit = (EditText) findViewById(R.id.step_set_distance_edit); /// 距离
			stepsEdit = (EditText) findViewById(R.id.step_set_steps_edit); /// 步数

			calorieText = (TextView) findViewById(R.id.step_set_calorie_text); /// 卡路里标签
			distanceText = (TextView) findViewById(R.id.step_set_distance_text); /// 距离标签
			stepsText = (TextView) findViewById(R.id.step_set_steps_text); /// 步数标签

			// For example, a targetType of "2" highlights the steps row, enables stepsEdit and
			// fills it with targetValue. The other rows keep their layout defaults.
			if (AppConfig.targetType != null && !AppConfig.targetType.equals("")) {
				// A non-numeric target type throws NumberFormatException, which is caught, so
				// no target is highlighted.
				switch (Integer.valueOf(AppConfig.targetType)) {
				case calorieType: /// 卡路里
					selectedType = calorieType;
					calorieSelectBtn
							.setBackgroundResource(R.drawable.circle_button_selected);
					calorieEdit
							.setTextColor(getResources().getColor(R.color.red));
					calorieText.setTextColor(getResources().getColor(
							R.color.red));
					calorieEdit.setEnabled(true);
					calorieEdit.setText(AppConfig.targetValue); /// 卡路里目标值
					break;
				case stepsType: /// 步数
					selectedType = stepsType;
					stepsSelectBtn
							.setBackgroundResource(R.drawable.circle_button_selected);
					stepsEdit
							.setTextColor(getResources().getColor(R.color.red));
					stepsText.setTextColor(getResources()
							.getColor(R.color.red));
					stepsEdit.setEnabled(true);
					stepsEdit.setText(AppConfig.targetValue);
					break;
				case distanceType:
					selectedType = distanceType;
					distanceSelectBtn
							.setBackgroundResource(R.drawable.circle_button_selected);
					distanceEdit.setTextColor(getResources().getColor(
							R.color.red));
					distanceText.setTextColor(getResources().getColor(
							R.color.red));
					distanceEdit.setEnabled(true);
					distanceEdit.setText(AppConfig.targetValue);
					break;
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 为Activity添加标题栏
	 */
	private void initTitleBar() {
		titleBarLayout = (LinearLayout) findViewById(R.id.right_frame_step_set_title_bar);
		// 取出您要添加的的布局文件
		View view = LayoutInflater.from(this).inflate(R.layout.title_bar, null);
		// 将自定义的布局文件添加到titleBarLayout中去
		titleBarLayout.addView(view);

		// 获取左上角返回键
		leftButton = (ImageView) findViewById(R.id.title_bar_left_button);
		// 设置背景
		leftButton
				.setBackgroundResource(R.drawable.title_left_button_back_selector);

		// 获取右上角按钮
		rightButton = (ImageView) findViewById(R.id.title_bar_right_button);
		rightButton.setBackgroundResource(R.drawable.title_right_button_empty);

		// 获取中间显示文字
		centerText = (TextView) findViewById(R.id.title_bar_center_text);
		centerText.setText("目标");
	}

	/**
	 * 该Activity创建时调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 渲染界面
		setContentView(R.layout.right_frame_step_set);

		// initViews must come first, because the row layouts and leftButton that setListeners
		// wires are assigned there.
		initViews(); // 初始化控件
		setListeners(); // 设置监听器
	}

}

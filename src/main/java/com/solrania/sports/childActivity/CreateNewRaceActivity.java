/*
 * Builds the screen for setting up a new race or a challenge against a friend. onCreate first
 * reads the intent extras, then calls loadRaceData, which fills the image list and the option
 * arrays. initViews then uses that data to create the gallery adapter and three single-choice
 * dialogs, and initListeners finally attaches handler objects to the views that initViews found.
 * The "isChallengeFriend" extra, stored as isPlainRace, picks the title text, whether the race
 * name is prefilled and whether the team switch is shown. A static instance field lets getInstance
 * return the activity most recently created.
 */
package com.solrania.sports.childActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.AvatarInfo;
import com.solrania.sports.racing.RaceImageAdapter;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CreateNewRaceActivity extends Activity {
	/**
	 * Assigned in onCreate, so getInstance returns null until an instance of this activity has
	 * been created.
	 */
	static CreateNewRaceActivity instance = null;
	private final String personalSuccessAction = "create_personal_race_success";
	private final String personalFailureAction = "create_personal_race_failure";
	private final String groupSuccessAction = "create_group_race_success";
	private final String groupFailureAction = "create_group_race_failure";

	private InputMethodManager inputMethodManager; // 控制输入法的管理类对象
	private LayoutInflater inflater; // 视图容器

	private LinearLayout titleBarLayout; // 自定义标题栏
	private Button confirmButton; // 创建完成按钮
	private ImageView leftButton; // 返回键
	private ImageView rightButton; // 右键
	private TextView centerText; // 中间显示字
	private RelativeLayout teamModelLayout; // 团队模式开关布局

	private ToggleButton teamModelToggle; // 团队模式开关
	Boolean teamModelOn = false; // 团队模式开关默认是关闭的

	/**
	 * When true, the title shows the new-race string and the team-mode row stays visible. When
	 * false, the title reads the challenge text and the team-mode row is hidden.
	 */
	boolean isPlainRace; // 来自intent的isChallengeFriend标志，默认为true
	String friendId; // 好友Id
	private String friendName; // 好友昵称

	EditText raceNameEdit; // 编辑比赛名称
	TextView startDateText; // 设置比赛开始日期按钮
	TextView daysText; // 比赛天数
	TextView modelText; // 比赛模式
	RelativeLayout teamInfoLayout; // 团队信息布局
	LinearLayout teamInfoNumLayout; // 团队数量布局
	String[] dayOptions; // 比赛天数条目
	String[] modeOptions; // 比赛模式条目
	String[] teamOptions; // 团队个数条目
	AlertDialog dayDialog; // 比赛天数单选项
	AlertDialog modeDialog; // 比赛模式单选项
	AlertDialog teamDialog; // 团队个数单选项

	String imageName, raceTitle, startDate, raceDays,
			raceMode; // 比赛参数

	/**
	 * Holds AvatarInfo entries, each with a decoded bitmap and a file name without its extension.
	 * initViews hands this same list to RaceImageAdapter, so it must be filled first.
	 */
	private ArrayList raceImages; // 比赛图片
	private Gallery gallery; // 比赛图片控件
	RaceImageAdapter adapter;

	Calendar calendar;
	DatePickerDialog datePickerDialog;
	DatePickerDialog.OnDateSetListener dateSetListener;

	/**
	 * 返回当前activity的静态实例
	 * 
	 * @return 静态对象实例
	 */
	public static CreateNewRaceActivity getInstance() {
		return instance;
	}

	/**
	 * 加载比赛需要的图片和数据
	 */
	private void loadRaceData() {
		// 加载本地的图片
		raceImages = new ArrayList();
		String[] imageFiles;
		try {
			imageFiles = this.getResources().getAssets().list("raceImg");
			for (int i = 0; i < imageFiles.length; i++) {
				AvatarInfo avatarInfo = new AvatarInfo();
				InputStream imageStream = this.getResources().getAssets()
						.open("raceImg/" + imageFiles[i]);
				avatarInfo.setAvatar(BitmapFactory.decodeStream(imageStream));
				imageStream.close();
				// The stored name is the file name cut at its first dot, so "track.big.png" gives
				// "track". A name with no dot makes indexOf return -1 and substring throw. The
				// catch below then also skips the day, mode and team arrays, because they are
				// built inside the same try.
				avatarInfo.setName(imageFiles[i].substring(0,
						imageFiles[i].indexOf(".")));
				raceImages.add(avatarInfo);
			}

			// 设置比赛天数条目（5~30天）
			ArrayList<String> optionList = new ArrayList<String>();
			// The bounds 5 to 30 inclusive give 26 entries. Index 0 is "5", which is the choice
			// the days dialog preselects.
			for (int i = 5; i < 31; i++) {
				optionList.add(String.valueOf(i));
			}
			dayOptions = new String[optionList.size()];
			optionList.toArray(dayOptions);
			// One list is reused for all three option sets, so it is cleared after each copy into
			// its array.
			optionList.clear();

			// 设置比赛模式条目（卡路里/步数/距离）
			optionList.add("卡路里");
			optionList.add("步数");
			optionList.add("距离");
			modeOptions = new String[optionList.size()];
			optionList.toArray(modeOptions);
			optionList.clear();

			// 设置团队个数条目（2~6）
			for (int i = 2; i < 7; i++) {
				optionList.add(String.valueOf(i));
			}
			teamOptions = new String[optionList.size()];
			optionList.toArray(teamOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化控件，包括嵌入TitleBar
	 */
	private void initViews() {
		initTitleBar(); // 为Activity加载TitleBar

		confirmButton = (Button) findViewById(R.id.new_race_confirm_btn);

		gallery = (Gallery) findViewById(R.id.new_race_gallery);
		adapter = new RaceImageAdapter(raceImages, this);
		gallery.setAdapter(adapter);

		raceNameEdit = (EditText) findViewById(R.id.new_race_set_race_name);
		// The default name is only filled in when isPlainRace is false, and it reads
		// friendName from the intent, which prints "null" if the extra is absent.
		if (!isPlainRace)
			raceNameEdit.setText(AppConfig.nickname + " VS " + friendName);

		startDateText = (TextView) findViewById(R.id.new_race_start_date);
		startDateText.setText(getTodayDate()); // 获取当前的日期

		daysText = (TextView) findViewById(R.id.new_race_days);

		modelText = (TextView) findViewById(R.id.new_race_model);

		teamModelLayout = (RelativeLayout) findViewById(R.id.rl_race_team_model);
		// With isPlainRace false the team switch is hidden, so only the non-challenge path
		// can turn team mode on.
		if (!isPlainRace) // isPlainRace为false时隐藏团队模式设置
			teamModelLayout.setVisibility(View.GONE);

		teamModelToggle = (ToggleButton) findViewById(R.id.new_race_team_model);

		teamInfoLayout = (RelativeLayout) findViewById(R.id.rl_race_team_info);
		teamInfoNumLayout = (LinearLayout) findViewById(R.id.ll_race_team_info_num);

		// 初始化比赛天数单选项
		dayDialog = new AlertDialog.Builder(this)
				.setTitle("请选择竞赛天数")
				.setSingleChoiceItems(dayOptions, 0,
						new RaceDaysSelectListener(this))
				.setNegativeButton("取消", null).setPositiveButton("确定", null)
				.setCancelable(false).create();

		// 初始化比赛模式单选项
		modeDialog = new AlertDialog.Builder(this)
				.setTitle("请选择竞赛模式")
				.setSingleChoiceItems(modeOptions, 0,
						new RaceTypeSelectListener(this))
				.setNegativeButton("取消", null).setPositiveButton("确定", null)
				.setCancelable(false).create();

		// 初始化团队个数单选项
		teamDialog = new AlertDialog.Builder(this)
				.setTitle("请选择团队个数")
				.setSingleChoiceItems(teamOptions, 0,
						new TeamInputsListener(this))
				.setNegativeButton("取消", null).setPositiveButton("确定", null)
				.setCancelable(false).create();
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {
		// Runs after initViews because every view wired here, including leftButton from
		// initTitleBar, is assigned there. The calendar field starts at the current time.
		calendar = Calendar.getInstance();
		gallery.setOnItemSelectedListener(new SpinnerItemSelectListener(this));
		dateSetListener = new DateSetListener(this); // 日期设置监听器
		startDateText.setOnClickListener(new DatePickerOpenListener(this)); // 设置日期按钮监听
		daysText.setOnClickListener(new ShowDayDialogListener(this));
		modelText.setOnClickListener(new ShowModeDialogListener(this));
		teamModelToggle
				.setOnCheckedChangeListener(new CheckedToggleListener(this));
		confirmButton.setOnClickListener(new CreateRaceClickListener(this));
		leftButton.setOnClickListener(new CreateRaceBackListener(this));
	}

	/**
	 * 获得当前的日期
	 * 
	 * @return 仅包含年月日信息
	 */
	private String getTodayDate() {
		// Formats in the default locale and time zone, and the result seeds the start-date text.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date());
	}

	/**
	 * 为Activity添加TitleBar
	 */
	private void initTitleBar() {
		titleBarLayout = (LinearLayout) findViewById(R.id.new_race_title_bar);
		View view = LayoutInflater.from(this).inflate(R.layout.title_bar, null);
		titleBarLayout.addView(view);

		leftButton = (ImageView) view.findViewById(R.id.title_bar_left_button);
		leftButton.setImageResource(R.drawable.title_left_button_back_selector);
		rightButton = (ImageView) view
				.findViewById(R.id.title_bar_right_button);
		rightButton.setBackgroundResource(R.drawable.title_right_button_empty);

		// The title text view is looked up on the activity. This only works because the inflated
		// title bar was added to titleBarLayout above.
		centerText = (TextView) findViewById(R.id.title_bar_center_text);
		if (isPlainRace)
			centerText.setText(R.string.new_race_title); // 创建新的比赛
		else
			centerText.setText("挑战他"); // 挑战好友
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_new_race); // 将布局渲染到该activity上
		// 获得该activity的对象
		instance = this;

		// 获得控制输入法的管理类对象
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// The extras below must be read before loadRaceData and initViews, since initTitleBar and
		// initViews branch on isPlainRace and use friendName.
		inflater = LayoutInflater.from(this);

		// 从intent中提取isChallengeFriend标志
		isPlainRace = this.getIntent().getBooleanExtra(
				"isChallengeFriend", true);

		// 从intent中获取好友id
		friendId = this.getIntent().getStringExtra("fuid");

		// 从intent中获取好友名
		friendName = this.getIntent().getStringExtra("friend_name");

		// 加载用于竞赛的头像和模式数据
		loadRaceData();
		// 初始化控件
		initViews();
		// 对控件设置监听器
		initListeners();
	}

	/**
	 * 按下时隐藏软键盘
	 * 
	 * @param event
	 *            触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so a press on an
		// empty area hides the keyboard of the focused view. HIDE_NOT_ALWAYS leaves a keyboard
		// that was opened with SHOW_FORCED.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					inputMethodManager
							.hideSoftInputFromWindow(this.getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
}

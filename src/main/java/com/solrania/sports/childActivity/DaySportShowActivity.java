/*
 * Shows one day's activity summary for a HealthRecord passed in the intent. It displays steps,
 * kilometres, calories, food and fuel equivalents, a weekday title and a bar chart. onCreate reads
 * the record, builds the views, draws the figures over a chart of 144 zero bars, then calls
 * loadHistogram. That method parses the locally stored detail JSON into chart percentages, or
 * starts SportsDataShowTask when nothing is stored. setHistogramData is the public way to replace
 * the chart list and redraw it. The title bar's upload button appears only when a manual record
 * with a uid exists for the day.
 */
package com.solrania.sports.childActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.model.HealthRecord;
import com.solrania.sports.task.SportsDataShowTask;
import com.solrania.sports.view.DaySportScrollViewContent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;

public class DaySportShowActivity extends Activity {
	/**
	 * Static, so every instance shares it; each onCreate replaces it with a new list.
	 */
	public static ArrayList histogramData; // 直方图数据
	HealthRecord sportsData; // 用户每日运动数据
	private LinearLayout titleBarLayout; // 自定义标题栏
	private ImageView leftButton; // 返回键
	private ImageView rightButton; // 右键
	private HorizontalScrollView scrollView; // 水平滚动视图

	private TextView dateText; // 标题栏显示的日期文字
	private TextView stepsText; // 总步数
	private TextView distanceText; // 总距离
	private TextView calorieText; // 总卡路里
	private TextView hamburgerNumText; // 汉堡（面包？）个数
	private TextView hotdogNumText; // 热狗个数
	private TextView icecreamNumText; // 冰淇淋个数
	private TextView gasNumText; // 耗油个数
	private DaySportScrollViewContent scrollContent; // 全日运动柱状图容器
	private String cachedJson;
	/**
	 * Used for the detail lookup in loadHistogram; updateUploadButton creates its own dao.
	 */
	private SportsDataDao sportsStore = new SportsDataDao();

	/**
	 * 设置当日的吃点东西和耗油量
	 * 
	 * @param dis
	 *            总的运动距离
	 */
	private void updateNutritionTexts(float dis) {
		// 计算吃掉的面包（?,其实是一种称作hamburger的食物）、冰淇淋、热狗个数和燃油量
		int cal = sportsData.getCalories();
		DecimalFormat df = new DecimalFormat("##0.0");
		// cal is the day's calories. For example, 1000 kcal gives 4.0
		// hamburgers, 2.5 hotdogs and 2.0 ice creams, each with one decimal place.
		String ham = df.format(cal / 250.0f);
		String hot = df.format(cal / 400.0f);
		String ice = df.format(cal / 500.0f);
		// The fuel figure is kilometres times 9 over 100, so 10 km gives "0.9".
		String gas = df.format(dis * 9.0f / 100);
		this.hamburgerNumText.setText(ham);
		this.hotdogNumText.setText(hot);
		this.icecreamNumText.setText(ice);
		this.gasNumText.setText(gas);
	}
	
	private void initViews() {
		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		scrollView.setHorizontalFadingEdgeEnabled(false); // 去掉横向滚动的渐变效果
		initTitleBar();
		stepsText = (TextView) findViewById(R.id.day_sport_steps_text); // 总步数
		distanceText = (TextView) findViewById(R.id.day_sport_distance_text);
		calorieText = (TextView) findViewById(R.id.day_sport_calorie_text);
		hamburgerNumText = (TextView) findViewById(R.id.day_sport_hamburger_num);
		hotdogNumText = (TextView) findViewById(R.id.day_sport_hotdog_num);
		icecreamNumText = (TextView) findViewById(R.id.day_sport_icecream_num);
		gasNumText = (TextView) findViewById(R.id.day_sport_gas_num);
		initScrollContent();
	}

	/**
	 * 界面中部显示的柱状图
	 */
	private void initScrollContent() {
		// 计算柱状图的实际像素
		int scrollViewContentHeigh = (int) (getResources().getDimension(
				R.dimen.day_sport_show_bg_heigh) + getResources().getDimension(
				R.dimen.day_sport_timeXStart));
		int scrollViewContentWidth = (int) this.getResources().getDimension(
				R.dimen.day_sport_show_bg_width);
		int scrollBarWidth = (int) this.getResources().getDimension(
				R.dimen.day_sport_show_histogram_bar_width);
		// 获取该布局的对象
		scrollContent = (DaySportScrollViewContent) findViewById(R.id.scroll_content);
		// 生成一个布局参数
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				scrollViewContentWidth, scrollViewContentHeigh);
		// getDimension already returns pixels for the current density, and the casts truncate
		// them. The chart height is the background height plus the day_sport_timeXStart offset.
		scrollContent.setLayoutParams(layoutParams);
	}

	private void showDayData() {
		try {
			// Appends 144 zeros to the list created in onCreate, so the chart first draws empty
			// bars until loadHistogram or setHistogramData replaces the list.
			for(int k = 0; k < 144; ++k)
				histogramData.add(0);
			
			// 展示柱状图
			scrollContent.setList(histogramData);

			// 展示累计步数
			stepsText.setText(String.valueOf(sportsData
					.getSteps()));

			// 距离换算成千米
			float dis = sportsData.getDistance() / 1000.0f;
			// dis is metres divided by 1000, so 3500 gives 3.5. String.valueOf prints a float, so
			// a whole 3 km shows as "3.0".
			distanceText.setText(String.valueOf(dis));

			// 消耗的热量
			calorieText.setText(String.valueOf(sportsData
					.getCalories()));

			// 默认设置标题栏文字
			setDateText();

			// 吃的东西
			updateNutritionTexts(dis);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置当前的时间
	 * @throws ParseException
	 */
	private void setDateText() throws ParseException {
		String dayTime = sportsData.getPedTime();
		// The pedTime must be a "yyyy-MM-dd hh:mm:ss" timestamp or parse throws, and showDayData then
		// skips the nutrition figures. hh is the 1-12 hour field, so only the date part is used
		// here.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date date = sdf.parse(dayTime);
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		int dayForWeek = 0;
		String weekString = "";
		dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why case 1 maps
		// to 周日.
		switch (dayForWeek) {
		case 2:
			weekString = " 周一";
			break;
		case 3:
			weekString = " 周二";
			break;
		case 4:
			weekString = " 周三";
			break;
		case 5:
			weekString = " 周四";
			break;
		case 6:
			weekString = " 周五";
			break;
		case 7:
			weekString = " 周六";
			break;
		case 1:
			weekString = " 周日";
			break;
		}

		// Calendar.MONTH counts from 0, hence the +1, so a March date shows as 3月.
		dateText.setText((calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DATE) + "日" + weekString);
	}

	/**
	 * 加载数据并绘制柱状图和展示数据
	 */
	private void loadHistogram() {
		try {
			// 历史数据
			HealthRecord data = sportsStore.getDetailRecord(sportsData.getPedTime());
			cachedJson = data.getDetailInfo();
			// 本地没有数据则执行获取任务，否则直接解析本地数据
			if (cachedJson == null || cachedJson.equals("")) {
				new SportsDataShowTask(this, sportsData.getPedId())
						.execute();
			} else {
				histogramData = parseHistogram(cachedJson);
				scrollContent.setList(histogramData);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化顶部的标题栏
	 */
	private void initTitleBar() {
		titleBarLayout = (LinearLayout) findViewById(R.id.day_sport_title_bar);
		View view = LayoutInflater.from(this).inflate(R.layout.title_bar, null);
		titleBarLayout.addView(view);

		// 获取左上角返回键
		leftButton = (ImageView) findViewById(R.id.title_bar_left_button);
		// 设置背景
		leftButton
				.setBackgroundResource(R.drawable.title_left_button_back_selector);

		// 中间的日期部分
		dateText = (TextView) findViewById(R.id.title_bar_center_text);

		// 上传按钮获取
		rightButton = (ImageView) findViewById(R.id.title_bar_right_button);
		updateUploadButton();
		// 添加点击事件，用于执行上传数据
		rightButton.setOnClickListener(new SyncDaySportListener(this));

		// 返回
		leftButton.setOnClickListener(new CloseDayShowListener(this));
	}

	/**
	 * Each element is an array. When its first value prints as "1", its fourth value is taken as
	 * an Integer; any other first value gives 0. The values are then scaled to percentages of the
	 * largest one. For example, raw values 30, 0 and 120 have a max of 120 and become 25, 0 and
	 * 100.
	 */
	public ArrayList parseHistogram(String histogram) throws JSONException {
		ArrayList ret = new ArrayList();
		JSONArray pointArray = new JSONArray(histogram);
		for (int i = 0; i < pointArray.length(); i++) {
			JSONArray point = pointArray.getJSONArray(i);
			if (point.get(0).toString().equals("1")) {
				ret.add((Integer) point.get(3));
			} else {
				ret.add(0);
			}
		}
		int max = (Integer) Collections.max(ret);

		for (int i = 0; i < ret.size(); i++) {
			// When every value is 0, each 0 * 1.0 / 0 is NaN, and (int) Math.rint(NaN) is 0, so
			// the list stays all zeros.
			int percent = (int) Math.rint(((Integer) ret.get(i) * 1.0 / max) * 100);
			ret.set(i, percent);
		}
		return ret;
	}

	/**
	 * 更改标题栏右侧按钮的显示效果
	 */
	public void updateUploadButton() {
		HealthRecord data = new SportsDataDao().getManualRecord(sportsData
				.getPedTime());
		// The upload button is shown only when a manual record with a non-empty uid exists for
		// this day.
		if (data.getUid() == null || data.getUid().equals("")) {
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			rightButton
					.setBackgroundResource(R.drawable.title_upload_clound_right_button_selector);
		}
	}

	/**
	 * 设置/存储直方图数据
	 * @param data
	 */
	public void setHistogramData(ArrayList data){
		histogramData = data;
		
		// 展示柱状图
		scrollContent.setList(histogramData);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.day_sport_show);
		// 获取从intent里传递的实体类对象
		sportsData = (HealthRecord) getIntent().getSerializableExtra(
				"sports_day_show_sports_data_entity");

		// histogramData must exist before showDayData appends to it. sportsData, read above, must
		// be set before initViews, because initTitleBar calls updateUploadButton, which reads its
		// pedTime.
		histogramData = new ArrayList();
		// 初始化画面控件
		initViews();
		// 展示每日数据
		showDayData();
		// 加载直方图
		loadHistogram();
	}
}

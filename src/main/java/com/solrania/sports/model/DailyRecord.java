/*
 * Holds one member's entry in a race ranking: rank, display name, avatar URL, sex, user id, and
 * text for calories, steps and distance. The accessors store and return values unchanged.
 */
package com.solrania.sports.model;

import java.io.Serializable;

/**
 * One member row of a race ranking. It adds rowType and firstInSection from BaseRecord to the
 * fields it declares itself.
 */
public class DailyRecord extends BaseRecord implements Serializable {
	/**
	 * Ints default to 0 and strings to null until set.
	 */
	private int rank;
	/**
	 * Calories, steps and distance are held as ready-made text, not numbers, so nothing here
	 * formats or converts them.
	 */
	private String calorieText;
	private int sex;
	private int userId;
	private String stepsText;
	private String distanceText;
	private String name;
	private String headUrl;

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getHeadUrl() {

		return headUrl;
	}

	public void setCalorieText(String calorieText) {
		this.calorieText = calorieText;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex() {
		return sex;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setStepsText(String stepsText) {
		this.stepsText = stepsText;
	}

	public String getCalorieText() {
		return calorieText;
	}

	public void setDistanceText(String distanceText) {
		this.distanceText = distanceText;
	}

	public String getStepsText() {
		return stepsText;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistanceText() {
		return distanceText;
	}

	public String getName() {
		return name;
	}

}

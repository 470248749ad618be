package com.solrania.sports.model;

import java.io.Serializable;

/**
 * One day's step figures. It adds sequence and synced from BaseRecord to the fields it declares
 * itself.
 */
public class DailyRecord extends BaseRecord implements Serializable {
	private int steps;
	private String unit;
	private int goal;
	private int rank;
	private String comment;
	private String source;
	private String tag;
	private String day;

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDay() {

		return day;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setGoal(int goal) {
		this.goal = goal;
	}

	public int getGoal() {
		return goal;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUnit() {
		return unit;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getComment() {
		return comment;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSource() {
		return source;
	}

	public String getTag() {
		return tag;
	}

}

package com.solrania.sports.model;

import java.io.Serializable;

/**
 * A team row of a race ranking that carries rowType and firstInSection from BaseRecord. groupNum
 * defaults to 0 when it is never set.
 */
public class NoteRecord extends BaseRecord implements Serializable {
	private String color;
	private String name;
	private int groupNum;
	private String scoreText;

	public String getName() {

		return name;
	}

	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getGroupNum() {

		return groupNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScoreText() {

		return scoreText;
	}

	public void setScoreText(String scoreText) {

		this.scoreText = scoreText;
	}

}

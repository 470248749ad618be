/*
 * Serializable row model that carries step data (pedId, pedTime, steps, calories, distance) and
 * sleep data (sleepJson, sleepTimeText, sleepSeconds, sleepQuality) side by side with a date
 * label, so one class serves every kind of history row. The accessors copy values in and out
 * unchanged.
 */
package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Holds one row of the sports history: a year, a month, a day or a night's sleep. steps,
 * calories and distance are plain ints with no range checks, and rowType is a public field that
 * callers can write directly.
 */
public class HealthRecord implements Serializable {
    
    private int pedId;
    private String uid;
    private String dateText;
    /**
     * All four sleep fields are Strings, and nothing in this class parses or validates them, so a
     * non-numeric sleepSeconds is kept as given.
     */
    private String sleepJson;
    private String sleepTimeText;
    /**
     * pedTime is text separate from dateText, and both are stored without any format check.
     */
    private String pedTime;
    private String sleepSeconds;
    private String sleepQuality;
    private int steps;
    private int calories;
    private int distance;
    /**
     * Free-form extra text with no format enforced here.
     */
    private String detailInfo;
    
    /**
     * Shares its name with BaseRecord's public field but is declared here on its own, since
     * HealthRecord does not extend BaseRecord.
     */
    public int rowType;
    
    public String getSleepJson() {
        return sleepJson;
    }
    
    public void setPedId(int pedId) {
        this.pedId = pedId;
    }

    public void setSleepJson(String sleepJson) {
        this.sleepJson = sleepJson;
    }
    
    public String getSleepTimeText() {
        return sleepTimeText;
    }
    
    public void setSteps(int steps) {
        this.steps = steps;
    }
    
    public void setSleepTimeText(String sleepTimeText) {
        this.sleepTimeText = sleepTimeText;
    }
    
    public String getSleepSeconds() {
        return sleepSeconds;
    }
    
    public void setCalories(int calories) {
        this.calories = calories;
    }
    
    public void setSleepSeconds(String sleepSeconds) {
        this.sleepSeconds = sleepSeconds;
    }
    
    public String getSleepQuality() {
        return sleepQuality;
    }
    
    public void setDistance(int distance) {
        this.distance = distance;
    }
    
    public void setSleepQuality(String sleepQuality) {
        this.sleepQuality = sleepQuality;
    }
    
    public String getPedTime() {
        return pedTime;
    }
    
    public void setPedTime(String pedTime) {
        this.pedTime = pedTime;
    }
    
    public String getDetailInfo() {
        return detailInfo;
    }
    
    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }
    
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPedId() {
        return pedId;
    }
    
    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
    
    public String getDateText() {
        return dateText;
    }
    
    public int getSteps() {
        return steps;
    }
    
    public int getCalories() {
        return calories;
    }
    
    public int getDistance() {
        return distance;
    }
}

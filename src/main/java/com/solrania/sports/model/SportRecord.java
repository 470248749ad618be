package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Plain holder for one sport session. Numeric fields default to 0 when unset, and no setter checks
 * the range or the unit of the value it receives.
 */
public class SportRecord implements Serializable{
    private String date;
    private String time;
    private int calories;
    private int distance;
    private String type;
    private int heartRate;
    private int duration;
    private int steps;
    private String title;
    private String location;
    private String remark;

    public String getTitle() {
        return title;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate() {
        return date;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {

        return type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSteps() {
        return steps;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public String getRemark() {
        return remark;
    }
}

package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Holds a step session. hour, minute and second are stored as separate ints alongside the long
 * startTime and endTime, and nothing here keeps the two kinds in agreement.
 */
public class StepRecord implements Serializable{
    private String name;
    private int level;

    private int hour;
    private int minute;
    private int second;

    private int sessionCount;
    private long startTime;
    private long endTime;

    private String code;
    private String label;

    private String place;
    private int version;

    public String getName() {
        return name;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {

        return code;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPlace() {
        return place;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getLevel() {
        return level;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public String getLabel() {
        return label;
    }

    public int getVersion() {
        return version;
    }
}

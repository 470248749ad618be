/*
 * Serializable race summary: owner uid, race id, member count, length in days, mode, type and
 * delete flag as ints, start and end times as longs, and image URL, title and status text. Each
 * private field has a setter and getter that keep the value unchanged.
 */
package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Holds one race.
 */
public class StepRecord implements Serializable{
    private String ownerUid;
    private int memberCount;

    private int raceId;
    /**
     * days is stored independently and is never computed from startTime and endTime.
     */
    private int days;
    private int mode;

    /**
     * delFlag is an int rather than a boolean, so any value can be stored; this class gives no
     * meaning to 0 or 1.
     */
    private int delFlag;
    /**
     * No unit is enforced on startTime and endTime, and nothing checks that endTime is not before
     * startTime.
     */
    private long startTime;
    private long endTime;

    private String imageUrl;
    private String statusText;

    private String title;
    /**
     * type and mode are separate int codes, and neither is checked against a range.
     */
    private int type;

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {

        return imageUrl;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getTitle() {
        return title;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRaceId() {
        return raceId;
    }

    public int getDays() {
        return days;
    }

    public int getMode() {
        return mode;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getType() {
        return type;
    }
}

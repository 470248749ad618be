/*
 * Serializable friend entry holding owner and friend ids, name, pinyin, avatar URL, sex, totals
 * for steps, calories and distance, and a target type and value. Each field is private with a
 * matching getter and setter.
 */
package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Plain holder for one friend. Numeric fields default to 0 when unset, and no setter checks
 * the range or the unit of the value it receives.
 */
public class SportRecord implements Serializable{
    /**
     * ownerUid is a String while friendUid is an int, so comparing the two ids needs a conversion.
     */
    private String ownerUid;
    private String headUrl;
    private int friendUid;
    private int distance;
    /**
     * Kept apart from name; nothing here derives one from the other, so both must be set
     * separately.
     */
    private String pinyin;
    private int calories;
    private int steps;
    private int sex;
    /**
     * Target type and value are both Strings, so a numeric goal such as "10000" stays text until a
     * caller parses it.
     */
    private String targetType;
    private String targetValue;
    private String name;

    public String getTargetType() {
        return targetType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setFriendUid(int friendUid) {
        this.friendUid = friendUid;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public String getPinyin() {

        return pinyin;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFriendUid() {
        return friendUid;
    }

    public int getDistance() {
        return distance;
    }

    public int getSteps() {
        return steps;
    }

    public int getCalories() {
        return calories;
    }

    public String getName() {
        return name;
    }
}

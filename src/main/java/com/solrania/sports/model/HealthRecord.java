package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Holds one health reading with its descriptive text. systolic, diastolic and pulse are plain ints
 * with no range checks, and key is a public field that callers can write directly.
 */
public class HealthRecord implements Serializable {
    
    private int rating;
    private String title;
    private String summary;
    private String start;
    private String end;
    private String note;
    private String detail;
    private String tip;
    private int systolic;
    private int diastolic;
    private int pulse;
    private String unit;
    
    public int key;
    
    public String getStart() {
        return start;
    }
    
    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setStart(String start) {
        this.start = start;
    }
    
    public String getEnd() {
        return end;
    }
    
    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }
    
    public void setEnd(String end) {
        this.end = end;
    }
    
    public String getDetail() {
        return detail;
    }
    
    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }
    
    public void setDetail(String detail) {
        this.detail = detail;
    }
    
    public String getTip() {
        return tip;
    }
    
    public void setPulse(int pulse) {
        this.pulse = pulse;
    }
    
    public void setTip(String tip) {
        this.tip = tip;
    }
    
    public String getNote() {
        return note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public String getUnit() {
        return unit;
    }
    
    public void setUnit(String unit) {
        this.unit = unit;
    }
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRating() {
        return rating;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    public String getSummary() {
        return summary;
    }
    
    public int getSystolic() {
        return systolic;
    }
    
    public int getDiastolic() {
        return diastolic;
    }
    
    public int getPulse() {
        return pulse;
    }
}

/*
 * Describes one calendar event: an id, a title, a location, a description, a duration, an all-day
 * value, an availability, an organizer, a start and an end each with its own time zone, and a
 * reminder time. It is a plain Serializable holder with no checks. Nothing ensures that end comes
 * after start, and any field may be left unset.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.TimeZone;

public class CalendarBean implements Serializable{

    private int id;
    private String title;
    private String location;
    private String description;
    private String duration;
    /**
     * allDay, duration and availability are strings rather than boolean or numeric types. This
     * class stores them as given.
     */
    private String allDay;
    /**
     * start and end are raw long values with separate TimeZone fields. Both zones are null until
     * set, and the two zones may differ.
     */
    private long start;
    /**
     * TimeZone is Serializable in the JDK, so these fields do not stop the bean from being
     * serialized.
     */
    private TimeZone zone;
    private long end;//结束时间
    private TimeZone endZone;
    private String availability;
    private String organizer;

    /**
     * remindTime is an int and reads 0 when never set. This class does not fix its unit.
     */
    private int remindTime;//提醒时间


    public String getAllDay() {
        return allDay;
    }

    public String getAvailability() {
        return availability;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public long getEnd() {
        return end;
    }

    public TimeZone getEndZone() {
        return endZone;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getOrganizer() {
        return organizer;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public long getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    public TimeZone getZone() {
        return zone;
    }

    public void setAllDay(String allDay) {
        this.allDay = allDay;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setEndZone(TimeZone endZone) {
        this.endZone = endZone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZone(TimeZone zone) {
        this.zone = zone;
    }
}

/*
 * Serializable record tied to a race: avatar URL and name, from-user id, owner uid, race id, race
 * name and race status, plus a type code. Every private field has a getter and setter pair that
 * stores the value unchanged.
 */
package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Holds one notice. type is a public field, so callers can write it directly
 * without going through a setter.
 */
public class DeviceInfo implements Serializable {
	/**
	 * This type code has no enumeration here and stays 0 if never assigned.
	 */
	public int type;
	
	private String headUrl;
	
	private String ownerUid;
	
	private int fromUserId;
	
	private int raceId;
	
    private String raceStatus;
	
	private String name;
	
	private String raceName;
	

	public String getOwnerUid() {
		return ownerUid;
	}

	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setOwnerUid(String ownerUid) {
		this.ownerUid = ownerUid;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setRaceId(int raceId) {

		this.raceId = raceId;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getFromUserId() {
		return fromUserId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {

		return name;
	}

	public void setRaceStatus(String raceStatus) {
		this.raceStatus = raceStatus;
	}

	public int getRaceId() {
		return raceId;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public String getRaceStatus() {

		return raceStatus;
	}
	
	public String getRaceName() {

		return raceName;
	}
}

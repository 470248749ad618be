package com.solrania.sports.model;

/**
 * Common fields for records that are kept in sequence. synced starts false for every new record.
 */
public class BaseRecord {
	
	public int sequence;
	public boolean synced = false;

}

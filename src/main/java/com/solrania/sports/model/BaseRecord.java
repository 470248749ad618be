package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Common fields for records that are kept in sequence. synced starts false for every new record.
 */
public class BaseRecord implements Serializable {
	
	public int sequence;
	public boolean synced = false;

}

package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Common fields for records that are kept in rowType. firstInSection starts false for every new record.
 */
public class BaseRecord implements Serializable {
	
	public int rowType;
	public boolean firstInSection = false;

}

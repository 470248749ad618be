package com.solrania.sports.model;

import java.io.Serializable;

/**
 * Common fields of the rows of a race ranking. firstInSection starts false for every new record.
 */
public class BaseRecord implements Serializable {
	
	public int rowType;
	public boolean firstInSection = false;

}

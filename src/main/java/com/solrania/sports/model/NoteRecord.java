package com.solrania.sports.model;

import java.io.Serializable;

/**
 * A note record that carries sequence and synced from BaseRecord. priority defaults to 0 when it
 * is never set.
 */
public class NoteRecord extends BaseRecord implements Serializable {
	private String title;
	private String content;
	private int priority;
	private String link;

	public String getContent() {

		return content;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPriority() {

		return priority;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLink() {

		return link;
	}

	public void setLink(String link) {

		this.link = link;
	}

}

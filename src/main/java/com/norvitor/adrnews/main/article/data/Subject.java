/*
 * Jackson-bound subject holding a type string and an integer version. Other JSON properties are
 * ignored, and a missing version reads 0.
 */
package com.norvitor.adrnews.main.article.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Subject implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private int version;


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}

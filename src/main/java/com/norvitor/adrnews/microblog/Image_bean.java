/*
 * Holds one fileNames string, filled from JSON by Image_helper.
 */
package com.norvitor.adrnews.microblog;

public class Image_bean {

	public String fileNames;

	public String getFileNames() {
		return fileNames;
	}

	public void setFileNames(String fileNames) {
		this.fileNames = fileNames;
	}
	
	
}

/*
 * One goods category with its name and picture, both held as Strings that stay null until set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

/**
 * 商品分类
 */
public class CategoryData implements Serializable {

	private String catName;
	private String catPic;

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getCatPic() {
		return catPic;
	}

	public void setCatPic(String catPic) {
		this.catPic = catPic;
	}
}

/*
 * Serializable response wrapper holding a list of DrItemData, which stays null until set.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;
import java.util.List;

public class DrResponseData implements Serializable {

	private static final long serialVersionUID = -5531828907011060533L;

	private List<DrItemData> list;

	public List<DrItemData> getList() {
		return list;
	}

	public void setList(List<DrItemData> list) {
		this.list = list;
	}

}

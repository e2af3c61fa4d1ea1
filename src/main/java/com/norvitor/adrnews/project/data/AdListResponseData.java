/*
 * Serializable wrapper that carries a list of AdItemData as advertList, with a fixed
 * serialVersionUID; the list stays null until it is set.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;
import java.util.List;

public class AdListResponseData implements Serializable {

	private static final long serialVersionUID = 2500196111120520676L;
	private List<AdItemData> advertList;

	public List<AdItemData> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(List<AdItemData> advertList) {
		this.advertList = advertList;
	}

}

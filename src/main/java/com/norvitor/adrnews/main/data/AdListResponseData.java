/*
 * Serializable response wrapper holding the list of AdItemData entries under advertList.
 */
package com.norvitor.adrnews.main.data;

import java.io.Serializable;
import java.util.List;

public class AdListResponseData implements Serializable {
	private static final long serialVersionUID = 2500196111120520676L;

	/**
	 * Stays null until a setter or deserializer fills it.
	 */
	private List<AdItemData> advertList;

	public List<AdItemData> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(List<AdItemData> advertList) {
		this.advertList = advertList;
	}

}

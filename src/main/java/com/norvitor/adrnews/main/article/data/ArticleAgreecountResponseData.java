/*
 * Holds a single nullable Long flag, read and written through a plain getter and setter.
 */
package com.norvitor.adrnews.main.article.data;

import java.io.Serializable;

public class ArticleAgreecountResponseData implements Serializable{

		private Long flag;

		public Long getFlag(){
			return flag;
		}

		public void setFlag(Long flag){
			this.flag = flag;
		}

}

/*
 * Scroll listener that logs when the list is scrolled to its top or to its bottom.
 */
package com.norvitor.adrnews.main.article.listener;

import android.util.Log;
import android.widget.AbsListView;

import com.norvitor.adrnews.main.article.ArticleDetailActivity;

public class MyScrollListener implements AbsListView.OnScrollListener {
	ArticleDetailActivity ada;
	public MyScrollListener(ArticleDetailActivity ada){
		this.ada=ada;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 if (firstVisibleItem == 0) {// 如果滚到顶部
			 Log.e("log", "滑到顶部");
			 
         }
         // Bottom means the visible range reaches the end, e.g. first 7 plus 3 visible equals a
         // total of 10; requiring a total above 0 keeps an empty list, where 0 plus 0 equals 0,
         // from counting as the bottom.
         if ((visibleItemCount + firstVisibleItem) == totalItemCount && totalItemCount>0) {// 如果滚到底部
        	Log.e("visibleItemCount",new StringBuilder(String.valueOf(visibleItemCount)).toString()) ;
        	Log.e("firstVisibleItem",new StringBuilder(String.valueOf(firstVisibleItem)).toString()) ;
        	Log.e("totalItemCount",new StringBuilder(String.valueOf(totalItemCount)).toString()) ;
        	 Log.e("log", "滑到底部");
         }
	}

}

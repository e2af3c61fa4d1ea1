package com.norvitor.adrnews.base.ui.pull2refresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an interface for a "Loading Layout".
 */
public interface ILoadingLayout {
	/**
	 * Text for the last-updated line of the loading view.
	 */
	void setLastUpdatedLabel(CharSequence label);

	/**
	 * @param label
	 *			String to display in the Loading View.
	 */
	void setPullLabel(CharSequence label);

	/**
	 * @param label
	 *            String to display in the Loading View.
	 */
	void setRefreshingLabel(CharSequence label);

	/**
	 * Label for the release state of the loading view.
	 */
	void setReleaseLabel(CharSequence label);

	/**
	 * @param imageDrawable
	 *			Drawable to display in the Loading View.
	 */
	void setLoadingDrawable(Drawable imageDrawable);
	
	/**
	 * Typeface applied to the loading view's text.
	 */
	void setTextTypeface(Typeface tf);

}

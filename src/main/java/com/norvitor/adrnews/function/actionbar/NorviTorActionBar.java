package com.norvitor.adrnews.function.actionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The older screens' title bar: a back button, a middle title and, where given, a button on the
 * right. It is built in code and put above the screen's content.
 */
public class NorviTorActionBar {

	/** The home screen's bar: the app's name, no back button. */
	public static void genMainActionBar(Activity activity) {
		LinearLayout bar = newBar(activity);
		bar.addView(title(activity, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString()));
		put(activity, bar);
	}

	/** A back button and the app's name in the middle. */
	public static void genMiddleIconActionBar(Activity activity) {
		genMiddleTitleActionBar(activity, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
	}

	public static void genMiddleTitleActionBar(Activity activity, String title) {
		LinearLayout bar = newBar(activity);
		bar.addView(back(activity));
		bar.addView(title(activity, title));
		put(activity, bar);
	}

	/** Back, title and a "更多" (more) button on the right. */
	public static void genMiddleTitleActionBar2(Activity activity, String title, View.OnClickListener listener) {
		genMiddleTitleRightBtnActionBar(activity, title, "更多", listener);
	}

	/** The title alone, without a back button. */
	public static void genMiddleNOTitleActionBar(Activity activity, String title) {
		LinearLayout bar = newBar(activity);
		bar.addView(title(activity, title));
		put(activity, bar);
	}

	/** Back, title and a search button on the right. */
	public static void genMagnifierActionBar(Activity activity, String title, View.OnClickListener searchListener) {
		genMiddleTitleRightBtnActionBar(activity, title, "搜索", searchListener);
	}

	public static void genMiddleTitleRightBtnActionBar(Activity activity, String title, String btnText,
			View.OnClickListener listener) {
		LinearLayout bar = newBar(activity);
		bar.addView(back(activity));
		bar.addView(title(activity, title));
		Button right = new Button(activity);
		right.setText(btnText);
		right.setOnClickListener(listener);
		bar.addView(right);
		put(activity, bar);
	}

	/** Back, title and a "保存" (save) button on the right. */
	public static void genMiddleTitleRightBtnActionBarTo(Activity activity, String title, View.OnClickListener listener) {
		genMiddleTitleRightBtnActionBar(activity, title, "保存", listener);
	}

	private static LinearLayout newBar(Activity activity) {
		LinearLayout bar = new LinearLayout(activity);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.rgb(0xE9, 0x4C, 0x7C));
		return bar;
	}

	private static TextView title(Activity activity, String text) {
		TextView title = new TextView(activity);
		title.setText(text);
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return title;
	}

	private static Button back(final Activity activity) {
		Button back = new Button(activity);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		return back;
	}

	/** The bar goes above the content when the window lays it out in a column, else it takes the title. */
	private static void put(Activity activity, LinearLayout bar) {
		View content = activity.findViewById(android.R.id.content);
		if (content != null && content.getParent() instanceof LinearLayout) {
			LinearLayout column = (LinearLayout) content.getParent();
			column.addView(bar, column.indexOfChild(content), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else if (bar.getChildCount() > 0) {
			for (int i = 0; i < bar.getChildCount(); i++) {
				if (!(bar.getChildAt(i) instanceof Button) && bar.getChildAt(i) instanceof TextView) {
					activity.setTitle(((TextView) bar.getChildAt(i)).getText());
				}
			}
		}
	}
}

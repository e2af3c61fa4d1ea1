/*
 * Shows a centered dialog with a transparent background, a text message and two buttons. Every
 * click on either button goes to one LeaveMeetingResDialogListener, which tells the buttons apart
 * by the clicked view. The text, the listener and the optional button labels are fixed at
 * construction and applied in onCreate, so they must be set before the dialog is shown.
 */
package com.norvitor.adrnews.project.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;

public class Dialog_Verification extends Dialog implements android.view.View.OnClickListener {

	Context context;
	private LeaveMeetingResDialogListener listener;
	private TextView text_desc;
	private String s_text;
	private Button go;
	private Button finsh;
	Toast toast = null;
	/**
	 * Both labels default to empty, so the layout's own button labels stay unless both custom
	 * labels are supplied. Callers of the six-argument constructor must not pass null, because
	 * onCreate calls isEmpty on both.
	 */
	private String left = "";
	private String right = "";

	/**
	 * This constructor leaves listener and s_text null, so onCreate sets no message text and
	 * button clicks do nothing.
	 */
	public Dialog_Verification(Context context) {
		super(context);
		this.context = context;
	}

	public Dialog_Verification(Context context, int mydialog, LeaveMeetingResDialogListener listener, String s_text) {
		super(context, mydialog);
		this.context = context;

		this.listener = listener;
		this.s_text = s_text;
	}

	public Dialog_Verification(Context context, int mydialog, LeaveMeetingResDialogListener listener, String s_text, String left, String right) {
		super(context, mydialog);
		this.context = context;

		this.listener = listener;
		this.s_text = s_text;
		this.left = left;
		this.right = right;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		View mView = LayoutInflater.from(context).inflate(R.layout.verification_dialog, null);// 获取自定义布局
		mView.getBackground().setAlpha(0);// 0~255透明度值 ，0为完全透明，255为不透明
		setContentView(mView);
		setCanceledOnTouchOutside(true);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		go = (Button) findViewById(R.id.go);
		finsh = (Button) findViewById(R.id.finsh);
		text_desc = (TextView) findViewById(R.id.text_desc);

		text_desc.setText(s_text);

		// The labels change only when both are non-empty; giving just one keeps both defaults.
		if (!left.isEmpty() && !right.isEmpty()) {
			go.setText(left);
			finsh.setText(right);
		}

		go.setOnClickListener(this);
		finsh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

	public static interface LeaveMeetingResDialogListener {
		public void onClick(View view);
	}

}

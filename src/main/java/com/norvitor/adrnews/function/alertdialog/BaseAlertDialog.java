/*
 * Builds Android AlertDialogs from shared title and content layouts with zero, one or two text
 * buttons. Each builder inflates its title and content views, attaches them to an
 * AlertDialog.Builder, then adds buttons and cancelability, and returns the created dialog without
 * showing it. Required parts are checked along the way. A missing title, or a button with an empty
 * label or null listener, is logged and thrown as an Exception. Empty content just leaves the
 * content view out. One overload instead fills a layout and IDs supplied by the caller.
 */
package com.norvitor.adrnews.function.alertdialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.base.utils.StrUtil;

/**
 * Has only static factory methods, and each returns a dialog from create(), so the caller must
 * call show() on it.
 */
public class BaseAlertDialog {

	/**
	* 无Btn
	*
	*/
	@SuppressLint("InflateParams")
	public static Dialog genNoBtnAlertDialog(
			Context context,
			String title,				//标题
			String content,				//内容
			boolean cancelable			//弹出框以外是否可点击
			) throws Exception {

		// Views are inflated with a null parent because the builder, not a view group, attaches
		// them; this is why the InflateParams lint warning is suppressed.
		LayoutInflater inflater = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView textViewDialogTitle;
		TextView textViewDialogContent;
		// set title
		if (StrUtil.isEmpty(title)) {
			// The title is mandatory. If StrUtil reports it empty, the method logs and throws
			// before creating anything, so no dialog is returned.
			LogUtil.e(BaseAlertDialog.class, "No Title!");
			throw new Exception("No Title!");
		} else {
			View titleView  = inflater.inflate(R.layout.view_dialog_title, null);
			textViewDialogTitle = (TextView)titleView.findViewById(R.id.textViewDialogTitle);
			textViewDialogTitle.setText(title);
			// The custom title view replaces the builder's default title area.
			builder.setCustomTitle(titleView);
		}
		//set content
		if (StrUtil.isNotEmpty(content)) {
			// Content is optional; when it is empty no view is set and the dialog shows only its
			// title.
			View contentView  = inflater.inflate(R.layout.view_dialog_content, null);
			textViewDialogContent = (TextView)contentView.findViewById(R.id.textViewDialogContent);
			textViewDialogContent.setText(content);
			builder.setView(contentView);
		}
		// With cancelable false, neither the back key nor a touch outside dismisses it, and since
		// there are no buttons the caller must dismiss it in code.
		builder.setCancelable(cancelable);
		return builder.create();
	}
	
	/**
	* 无Title
	*
	*/
	@SuppressLint("InflateParams")
	public static Dialog genNoTitleAlertDialog(
			Context context,
			String content,				//内容
			String btnShow,
			OnClickListener btnOnClickListener,
			boolean cancelable			//弹出框以外是否可点击
			) throws Exception {

		LayoutInflater inflater = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView textViewDialogContent;
		//set content
		if (StrUtil.isNotEmpty(content)) {
			View contentView  = inflater.inflate(R.layout.view_dialog_content, null);
			textViewDialogContent = (TextView)contentView.findViewById(R.id.textViewDialogContent);
			textViewDialogContent.setText(content);
			builder.setView(contentView);
		}
		// set btn
		if(StrUtil.isNotEmpty(btnShow)&&  btnOnClickListener != null){
			// As a dialog button it closes the dialog after the listener runs.
			builder.setPositiveButton(btnShow, btnOnClickListener);
		}else{
			LogUtil.e(BaseAlertDialog.class, "No Btn!");
			throw new Exception("No Btn!");
		}
		builder.setCancelable(cancelable);
		return builder.create();
	}
	

	/**
	* 生成单按钮的Dialog
	*
	*/
	@SuppressLint("InflateParams")
	public static Dialog gen1BtnAlertDialog(
			Context context,
			String title,				//标题
			String content,				//内容
			String btnShow,
			OnClickListener btnOnClickListener,
			boolean cancelable			//弹出框以外是否可点击
			) throws Exception {

		// Combines the mandatory title of genNoBtnAlertDialog with the single positive button rule
		// of genNoTitleAlertDialog.
		LayoutInflater inflater = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView textViewDialogTitle;
		TextView textViewDialogContent;
		// set title
		if (StrUtil.isEmpty(title)) {
			LogUtil.e(BaseAlertDialog.class, "No Title!");
			throw new Exception("No Title!");
		} else {
			View titleView  = inflater.inflate(R.layout.view_dialog_title, null);
			textViewDialogTitle = (TextView)titleView.findViewById(R.id.textViewDialogTitle);
			textViewDialogTitle.setText(title);
			builder.setCustomTitle(titleView);
		}
		//set content
		if (StrUtil.isNotEmpty(content)) {
			View contentView  = inflater.inflate(R.layout.view_dialog_content, null);
			textViewDialogContent = (TextView)contentView.findViewById(R.id.textViewDialogContent);
			textViewDialogContent.setText(content);
			builder.setView(contentView);
		}
		// set btn
		if(StrUtil.isNotEmpty(btnShow)&&  btnOnClickListener != null){
			builder.setPositiveButton(btnShow, btnOnClickListener);
		}else{
			LogUtil.e(BaseAlertDialog.class, "No Btn!");
			throw new Exception("No Btn!");
		}
		builder.setCancelable(cancelable);
		return builder.create();
	}
	
	/**
	* 生成双按钮Dialog，按钮内容为Text
	*/
	@SuppressLint("InflateParams")
	public static Dialog gen2BtnAlertDialog(
			Context context,
			String title,				//标题
			String content,				//内容
			String left,
			OnClickListener leftOnClickListener,
			String right,
			OnClickListener rightOnClickListener,
			boolean cancelable			//弹出框以外是否可点击
			) throws Exception {

		// Checks run in a fixed order: title, then left button, then right button. The first
		// missing part throws and later ones are not checked, so the message tells only the first
		// problem.
		LayoutInflater inflater = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView textViewDialogTitle;
		TextView textViewDialogContent;
		// set title
		if (StrUtil.isEmpty(title)) {
			LogUtil.e(BaseAlertDialog.class, "No Title!");
			throw new Exception("No Title!");
		} else {
			View titleView  = inflater.inflate(R.layout.view_dialog_title, null);
			textViewDialogTitle = (TextView)titleView.findViewById(R.id.textViewDialogTitle);
			textViewDialogTitle.setText(title);
			builder.setCustomTitle(titleView);
		}
		//set content
		if (StrUtil.isNotEmpty(content)) {
			View contentView  = inflater.inflate(R.layout.view_dialog_content, null);
			textViewDialogContent = (TextView)contentView.findViewById(R.id.textViewDialogContent);
			textViewDialogContent.setText(content);
			builder.setView(contentView);
		}
		// set btn
		if(StrUtil.isNotEmpty(left) && leftOnClickListener != null){
			// The left label becomes the negative button and the right label the positive one;
			// each click also closes the dialog.
			builder.setNegativeButton(left, leftOnClickListener);
		}else{
			LogUtil.e(BaseAlertDialog.class, "No Btn!");
			throw new Exception("No Btn!");
		}
		
		// set btn
		if(StrUtil.isNotEmpty(right) && rightOnClickListener != null){
			builder.setPositiveButton(right, rightOnClickListener);
		}else{
			LogUtil.e(BaseAlertDialog.class, "No Btn!");
			throw new Exception("No Btn!");
		}
		
		builder.setCancelable(cancelable);
		return builder.create();
	}
	
	
	/**
	* 无Title
	*
	*/
	@SuppressLint("InflateParams")
	public static Dialog genNoTitle2BtnAlertDialog(
			Context context,
			String content,
			String left,
			OnClickListener leftOnClickListener,
			String right,
			OnClickListener rightOnClickListener,
			boolean cancelable
			) throws Exception {
		
		// Same as the two-button builder without the title step, so only the two button checks can
		// throw.
		LayoutInflater inflater = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView textViewDialogContent;
		//set content
		if (StrUtil.isNotEmpty(content)) {
			View contentView  = inflater.inflate(R.layout.view_dialog_content, null);
			textViewDialogContent = (TextView)contentView.findViewById(R.id.textViewDialogContent);
			textViewDialogContent.setText(content);
			builder.setView(contentView);
		}
		
		// set btn
		if(StrUtil.isNotEmpty(left) && leftOnClickListener != null){
			builder.setNegativeButton(left, leftOnClickListener);
		}else{
			LogUtil.e(BaseAlertDialog.class, "No Btn!");
			throw new Exception("No Btn!");
		}
		
		// set btn
		if(StrUtil.isNotEmpty(right) && rightOnClickListener != null){
			builder.setPositiveButton(right, rightOnClickListener);
		}else{
			LogUtil.e(BaseAlertDialog.class, "No Btn!");
			throw new Exception("No Btn!");
		}
		builder.setCancelable(cancelable);
		return builder.create();
	}

	
	/**
	* 参数均未使用，只返回一个空的Dialog
	*/
	public static Dialog genSelfDefAlertDialog(
			Context context,
			int titleLayoutId,				//标题--layoutid
			int contentLayoutId,				//内容--layoutid
			int btnLayoutId,					//按钮-layoutid
			String title,				//标题
			String content,
			String left,
			OnClickListener leftOnClickListener,
			String right,
			OnClickListener rightOnClickListener,
			boolean cancelable			//弹出框以外是否可点击
			) {
		// Because cancelable is ignored too, the builder's default, which is cancelable, applies.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		return builder.create();
	}
	
	
	public static AlertDialog genSelfDefAlertDialog(
			Context context,
			int viewId,						//显示得view
			int titleId,					//对应得textview id
			int contentId,					//对应的Textview id
			int leftBtnId,
			int rightBtnId,
			String title,				//标题
			String content,
			String left,
			View.OnClickListener leftOnClickListener,
			String right,
			View.OnClickListener rightOnClickListener,
			boolean cancelable			//弹出框以外是否可点击
			) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The caller's layout supplies every view, and each ID passed below must exist in it.
		// findViewById returns null for a missing ID, and the following setText would then throw.
		View view = LayoutInflater.from(context).inflate(viewId, null);
		builder.setView(view);
		
		TextView tvTitle = (TextView) view.findViewById(titleId);
		// Unlike the other builders, no argument is checked here, so empty titles or labels are
		// shown as they are.
		tvTitle.setText(title);
		
		TextView tvConent = (TextView) view.findViewById(contentId);
		// Content is parsed as HTML, so markup such as bold tags is rendered rather than shown as
		// text.
		tvConent.setText(Html.fromHtml(content));
		
		Button btnLeft = (Button) view.findViewById(leftBtnId);
		btnLeft.setText(left);
		// These are plain view click listeners on buttons inside the custom layout, not dialog
		// buttons. A click does not dismiss the dialog, so the listeners must do that themselves.
		btnLeft.setOnClickListener(leftOnClickListener);
		
		Button btnRight = (Button) view.findViewById(rightBtnId);
		btnRight.setText(right);
		btnRight.setOnClickListener(rightOnClickListener);
		// Cancelability is set on the builder, so it applies to the created dialog even though the
		// buttons are custom.
		builder.setCancelable(cancelable);
		return builder.create();
	}
	
	/**
	 * Same rules as the String overload of gen2BtnAlertDialog, but the content is a styled
	 * Spanned, so its formatting reaches the TextView.
	 */
	@SuppressLint("InflateParams")
	public static Dialog gen2BtnAlertDialog(
			Context context,
			String title,				//标题
			Spanned content,				//内容
			String left,
			OnClickListener leftOnClickListener,
			String right,
			OnClickListener rightOnClickListener,
			boolean cancelable			//弹出框以外是否可点击
			) throws Exception {

		LayoutInflater inflater = LayoutInflater.from(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		TextView textViewDialogTitle;
		TextView textViewDialogContent;
		// set title
		if (StrUtil.isEmpty(title)) {
			LogUtil.e(BaseAlertDialog.class, "No Title!");
			throw new Exception("No Title!");
		} else {
			View titleView  = inflater.inflate(R.layout.view_dialog_title, null);
			textViewDialogTitle = (TextView)titleView.findViewById(R.id.textViewDialogTitle);
			textViewDialogTitle.setText(title);
			builder.setCustomTitle(titleView);
		}
		//set content
		if (StrUtil.isNotEmpty(content.toString())) {
			View contentView  = inflater.inflate(R.layout.view_dialog_content, null);
			textViewDialogContent = (TextView)contentView.findViewById(R.id.textViewDialogContent);
			// Setting the Spanned itself rather than its string keeps its styling.
			textViewDialogContent.setText(content);
			builder.setView(contentView);
		}
		// set btn
		if(StrUtil.isNotEmpty(left) && leftOnClickListener != null){
			builder.setNegativeButton(left, leftOnClickListener);
		}else{
			LogUtil.e(BaseAlertDialog.class, "No Btn!");
			throw new Exception("No Btn!");
		}
		
		// set btn
		if(StrUtil.isNotEmpty(right) && rightOnClickListener != null){
			builder.setPositiveButton(right, rightOnClickListener);
		}else{
			LogUtil.e(BaseAlertDialog.class, "No Btn!");
			throw new Exception("No Btn!");
		}
		
		// This runs only when the title and both buttons passed their checks.
		builder.setCancelable(cancelable);
		return builder.create();
	}
	
}

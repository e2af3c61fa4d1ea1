/*
 * Holds a dialog's settings. By default the text and button type are null, the layout is 0, and
 * both cancel switches are false.
 */
package com.norvitor.adrnews.project.data;

/**
 * 对话框的显示设置：标题、内容、按钮样式、布局和能否取消
 */
public class DialogBean {

	/**
	 * 按钮样式
	 */
	public enum DialogButtonType {
		/**
		 * This is the only button style defined. A DialogBean whose buttonType was never set holds
		 * null, not this value.
		 */
		OneButton
	}

	private String title;
	private String content;
	private DialogButtonType buttonType;
	/**
	 * Defaults to 0 when never set, and the value is stored without checks.
	 */
	private int layoutResID;
	private boolean cancelable;
	/**
	 * outCancelable is kept apart from cancelable, and setting one leaves the other unchanged.
	 */
	private boolean outCancelable;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public DialogButtonType getButtonType() {
		return buttonType;
	}

	public void setButtonType(DialogButtonType buttonType) {
		this.buttonType = buttonType;
	}

	public int getLayoutResID() {
		return layoutResID;
	}

	public void setLayoutResID(int layoutResID) {
		this.layoutResID = layoutResID;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public boolean isOutCancelable() {
		return outCancelable;
	}

	public void setOutCancelable(boolean outCancelable) {
		this.outCancelable = outCancelable;
	}
}

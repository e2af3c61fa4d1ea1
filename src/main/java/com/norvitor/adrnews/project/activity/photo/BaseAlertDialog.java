/*
 * Static factories that build AlertDialog instances with an AlertDialog.Builder. Titles and
 * messages are put into inflated layouts (view_dialog_title, view_dialog_content) instead of the
 * builder's own title and message. Each factory checks its required parts as it goes. When one is
 * missing, it logs through LogUtil and throws a plain Exception before create() is reached, so
 * callers must catch it. Left labels go to the builder's negative button and right labels to its
 * positive button. The dialog is only created and returned, never shown here. The overload that
 * takes a whole layout id works differently: it attaches View.OnClickListeners directly to Buttons
 * found in that layout.
 */
package com.norvitor.adrnews.project.activity.photo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * Alert对话框封装
 */
public class BaseAlertDialog {
    /**
     * Builds a dialog with a custom title, an optional message and no buttons. A null or empty
     * title throws. With cancelable false and no buttons, the user has no way to close it, so the
     * caller must dismiss it.
     */
    @SuppressLint("InflateParams")
    public static Dialog genNoBtnAlertDialog(Context context, String title, String content, boolean cancelable) throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (StrUtil.isEmpty(title)){
            LogUtil.e(BaseAlertDialog.class, "No Title!");
            throw new Exception("No Title!");
        }else {
            // Inflated with a null parent because no dialog window exists yet; the @SuppressLint
            // on each method silences the lint warning this raises.
            View titleView = inflater.inflate(R.layout.view_dialog_title, null);
            TextView textViewDialogTitle = (TextView) titleView.findViewById(R.id.textViewDialogTitle);
            textViewDialogTitle.setText(title);
            builder.setCustomTitle(titleView);

            // A null or empty message just leaves out the content view instead of failing, so a
            // dialog with only a title is allowed.
            if (StrUtil.isNotEmpty(content)){
                View contentView = inflater.inflate(R.layout.view_dialog_content, null);
                TextView textViewDialogContent = (TextView) contentView.findViewById(R.id.textViewDialogContent);
                textViewDialogContent.setText(content);
                builder.setView(contentView);
            }
            // Controls whether the back key can cancel the dialog.
            builder.setCancelable(cancelable);
        }
        return builder.create();
    }

    /**
     * Message-only dialog with one positive button. The content may be empty, but the button is
     * required. A missing label or listener throws even after the content view has been set, so
     * nothing is returned in that case.
     */
    @SuppressLint("InflateParams")
    public static Dialog genNoTitleAlertDialog(Context context, String content, String btnShow, DialogInterface.OnClickListener btnOnClickListener, boolean cancelable) throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (StrUtil.isNotEmpty(content)){
            View contentView = inflater.inflate(R.layout.view_dialog_content, null);
            TextView textViewDialogContent = (TextView) contentView.findViewById(R.id.textViewDialogContent);
            textViewDialogContent.setText(content);
            builder.setView(contentView);
        }

        // Both the label and the listener are required; a label with a null listener is rejected
        // instead of producing a button that only dismisses the dialog.
        if (StrUtil.isNotEmpty(btnShow) && btnOnClickListener != null){
            builder.setPositiveButton(btnShow, btnOnClickListener);
        }else {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        builder.setCancelable(cancelable);
        return builder.create();
    }

    /**
     * Like the no-button variant plus one required positive button. The title is checked first, so
     * a call missing both the title and the button reports "No Title!".
     */
    @SuppressLint("InflateParams")
    public static Dialog gen1BtnAlertDialog(Context context, String title, String content, String btnShow, DialogInterface.OnClickListener btnOnClickListener, boolean cancelable) throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (StrUtil.isEmpty(title)){
            LogUtil.e(BaseAlertDialog.class, "No Title!");
            throw new Exception("No Title!");
        }else {
            View titleView = inflater.inflate(R.layout.view_dialog_title, null);
            TextView textViewDialogTitle = (TextView) titleView.findViewById(R.id.textViewDialogTitle);
            textViewDialogTitle.setText(title);
            builder.setCustomTitle(titleView);

            if (StrUtil.isNotEmpty(content)){
                View contentView = inflater.inflate(R.layout.view_dialog_content, null);
                TextView textViewDialogContent = (TextView) contentView.findViewById(R.id.textViewDialogContent);
                textViewDialogContent.setText(content);
                builder.setView(contentView);
            }

            if (StrUtil.isNotEmpty(btnShow) && btnOnClickListener != null){
                builder.setPositiveButton(btnShow, btnOnClickListener);
            }else {
                LogUtil.e(BaseAlertDialog.class, "No Btn!");
                throw new Exception("No Btn!");
            }
            builder.setCancelable(cancelable);
        }
        return builder.create();
    }

    /**
     * Two-button dialog with a required title. The left label and listener go to the builder's
     * negative button and the right ones to its positive button, and both pairs are mandatory.
     */
    @SuppressLint("InflateParams")
    public static Dialog gen2BtnAlertDialog(Context context, String title, String content, String left, DialogInterface.OnClickListener leftOnClickListener, String right, DialogInterface.OnClickListener rightOnClickListener, boolean cancelable) throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (StrUtil.isEmpty(title)){
            LogUtil.e(BaseAlertDialog.class, "No Title!");
            throw new Exception("No Title!");
        }else {
            View titleView = inflater.inflate(R.layout.view_dialog_title, null);
            TextView textViewDialogTitle = (TextView) titleView.findViewById(R.id.textViewDialogTitle);
            textViewDialogTitle.setText(title);
            builder.setCustomTitle(titleView);

            if (StrUtil.isNotEmpty(content)){
                View contentView = inflater.inflate(R.layout.view_dialog_content, null);
                TextView textViewDialogContent = (TextView) contentView.findViewById(R.id.textViewDialogContent);
                textViewDialogContent.setText(content);
                builder.setView(contentView);
            }

            // Left is checked before right, and both failures throw the same "No Btn!" message, so
            // the exception does not tell which button was missing.
            if (StrUtil.isNotEmpty(left) && leftOnClickListener != null){
                builder.setNegativeButton(left, leftOnClickListener);
            }else {
                LogUtil.e(BaseAlertDialog.class, "No Btn!");
                throw new Exception("No Btn!");
            }

            if (StrUtil.isNotEmpty(right) && rightOnClickListener != null){
                builder.setPositiveButton(right, rightOnClickListener);
            }else {
                LogUtil.e(BaseAlertDialog.class, "No Btn!");
                throw new Exception("No Btn!");
            }
            builder.setCancelable(cancelable);
        }
        return builder.create();
    }

    /**
     * Same two required buttons as gen2BtnAlertDialog but without a title view; the message is
     * still optional.
     */
    @SuppressLint("InflateParams")
    public static Dialog genNoTitle2BtnAlertDialog(Context context, String content, String left, DialogInterface.OnClickListener leftOnClickListener, String right, DialogInterface.OnClickListener rightOnClickListener, boolean cancelable) throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (StrUtil.isNotEmpty(content)){
            View contentView = inflater.inflate(R.layout.view_dialog_content, null);
            TextView textViewDialogContent = (TextView) contentView.findViewById(R.id.textViewDialogContent);
            textViewDialogContent.setText(content);
            builder.setView(contentView);
        }

        if (StrUtil.isNotEmpty(left) && leftOnClickListener != null){
            builder.setNegativeButton(left, leftOnClickListener);
        }else {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }

        if (StrUtil.isNotEmpty(right) && rightOnClickListener != null){
            builder.setPositiveButton(right, rightOnClickListener);
        }else {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        builder.setCancelable(cancelable);
        return builder.create();
    }


    public static Dialog genSelfDefAlertDialog(Context context, int titleID, int contentID, int btnID, String title, String content, String left, DialogInterface.OnClickListener leftOnClickListener, String right, DialogInterface.OnClickListener rightOnClickListener, boolean cancelable){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        return builder.create();
    }

    /**
     * Inflates the caller's whole dialog layout and looks up the title, content and both buttons
     * by the given ids. Precondition: every id must exist in that layout, because each lookup
     * result is used at once with setText. No exception is declared here, unlike the other
     * factories.
     */
    public static AlertDialog genSelfDefAlertDialog(Context context, int dialogID, int titleID, int contentID, int leftBtnID, int rightBtnID, String title, String content, String left, View.OnClickListener leftOnClickListener, String right, View.OnClickListener rightOnClickListener, boolean cancelable){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(dialogID, null);
        builder.setView(dialogView);
        TextView textViewDialogTitle = (TextView) dialogView.findViewById(titleID);
        textViewDialogTitle.setText(title);

        TextView textViewDialogContent = (TextView) dialogView.findViewById(contentID);
        // Content is parsed as HTML, so tags are shown as styling and plain text containing
        // literal angle brackets or ampersands must be escaped first.
        textViewDialogContent.setText(Html.fromHtml(content));

        Button btnLeft = (Button)dialogView.findViewById(leftBtnID);
        btnLeft.setText(left);
        // These are plain View click listeners on the layout's own Buttons, not dialog button
        // listeners, so a click does not dismiss the dialog; the listener must call dismiss() on
        // the returned dialog itself.
        btnLeft.setOnClickListener(leftOnClickListener);

        Button btnRight = (Button)dialogView.findViewById(rightBtnID);
        btnRight.setText(right);
        btnRight.setOnClickListener(rightOnClickListener);

        builder.setCancelable(cancelable);
        return builder.create();
    }


    /**
     * Overload of gen2BtnAlertDialog for content that already carries styling as a Spanned (for
     * example from Html.fromHtml); setText keeps its spans.
     */
    @SuppressLint("InflateParams")
    public static Dialog gen2BtnAlertDialog(Context context, String title, Spanned content, String left, DialogInterface.OnClickListener leftOnClickListener, String right, DialogInterface.OnClickListener rightOnClickListener, boolean cancelable) throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (StrUtil.isEmpty(title)){
            LogUtil.e(BaseAlertDialog.class, "No Title!");
            throw new Exception("No Title!");
        }else {
            View titleView = inflater.inflate(R.layout.view_dialog_title, null);
            TextView textViewDialogTitle = (TextView) titleView.findViewById(R.id.textViewDialogTitle);
            textViewDialogTitle.setText(title);
            builder.setCustomTitle(titleView);

            // The emptiness check goes through toString(), so content must be non-null here,
            // unlike the String overloads, where a null message is simply skipped.
            if (StrUtil.isNotEmpty(content.toString())){
                View contentView = inflater.inflate(R.layout.view_dialog_content, null);
                TextView textViewDialogContent = (TextView) contentView.findViewById(R.id.textViewDialogContent);
                textViewDialogContent.setText(content);
                builder.setView(contentView);
            }

            if (StrUtil.isNotEmpty(left) && leftOnClickListener != null){
                builder.setNegativeButton(left, leftOnClickListener);
            }else {
                LogUtil.e(BaseAlertDialog.class, "No Btn!");
                throw new Exception("No Btn!");
            }

            if (StrUtil.isNotEmpty(right) && rightOnClickListener != null){
                builder.setPositiveButton(right, rightOnClickListener);
            }else {
                LogUtil.e(BaseAlertDialog.class, "No Btn!");
                throw new Exception("No Btn!");
            }
            builder.setCancelable(cancelable);
        }
        return builder.create();
    }
}

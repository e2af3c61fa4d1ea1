/*
 * Static factories that build an AlertDialog from the shared title and content layouts, plus a
 * filler for DialogBean. Each factory checks the parts it needs (title, button labels and
 * listeners), logs through LogUtil and throws a plain Exception if one is missing, so callers must
 * catch it. Content is optional: with empty content no content view is set. Every factory returns
 * the created dialog without showing it, so the caller must still call show(). Builder buttons
 * dismiss the dialog after their listener runs; the custom-layout variant uses plain view
 * listeners, which do not.
 */
package com.norvitor.adrnews.base.ui.dialog;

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
import com.norvitor.adrnews.project.data.DialogBean;

/**
 * AlertDialog 构建工具
 */
public class BaseAlertDialog {

    /**
     * Builds a dialog with a custom title, optional content and no buttons. With isCancelable
     * false and no buttons, only code can close it. A missing title throws before anything is
     * inflated.
     */
    @SuppressLint("InflateParams")
    public static Dialog genNoBtnAlertDialog(Context context, String title, String content, boolean isCancelable) throws Exception {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //标题
        if (StrUtil.isEmpty(title)) {
            LogUtil.e(BaseAlertDialog.class, "No Title!");
            throw new Exception("No Title!");
        }
        // A null root means the root layout attributes of view_dialog_title are not applied; this
        // is what the InflateParams suppression above refers to.
        View dialogTitleView = layoutInflater.inflate(
                R.layout.view_dialog_title, null);
        TextView textViewDialogTitle = (TextView) dialogTitleView
                .findViewById(R.id.textViewDialogTitle);
        textViewDialogTitle.setText(title);
        // The inflated view replaces the builder's standard title area, so the title gets the
        // app's own styling.
        builder.setCustomTitle(dialogTitleView);

        //内容
        if (StrUtil.isNotEmpty(content)) {
            View dialogContentView = layoutInflater.inflate(
                    R.layout.view_dialog_content, null);
            TextView textViewDialogContent = (TextView) dialogContentView
                    .findViewById(R.id.textViewDialogContent);
            textViewDialogContent.setText(content);
            builder.setView(dialogContentView);
        }


        builder.setCancelable(isCancelable);

        // create() only builds the dialog; it does not display it.
        return builder.create();
    }

    /**
     * Builds a dialog with no title, optional content and one positive button. The button is
     * checked only after the content view has been inflated, but a failure still throws before any
     * dialog exists.
     */
    @SuppressLint("InflateParams")
    public static Dialog genNoTitleAlertDialog(Context context, String content, String btnShow, DialogInterface.OnClickListener btnOnClickListener, boolean isCancelable) throws Exception {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //内容
        if (StrUtil.isNotEmpty(content)) {
            View dialogContentView = layoutInflater.inflate(
                    R.layout.view_dialog_content, null);
            TextView textViewDialogContent = (TextView) dialogContentView
                    .findViewById(R.id.textViewDialogContent);
            textViewDialogContent.setText(content);
            builder.setView(dialogContentView);
        }

        //按钮
        if (!StrUtil.isNotEmpty(btnShow) || null == btnOnClickListener) {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        // Using the positive slot puts the single button where the platform places the confirming
        // action.
        builder.setPositiveButton(btnShow, btnOnClickListener);


        builder.setCancelable(isCancelable);

        return builder.create();
    }


    /**
     * 按钮为单个
     */
    @SuppressLint("InflateParams")
    public static Dialog gen1BtnAlertDialog(Context context, String title, String content, String btnShow, DialogInterface.OnClickListener btnOnClickListener, boolean isCancelable) throws Exception {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //标题
        if (StrUtil.isEmpty(title)) {
            LogUtil.e(BaseAlertDialog.class, "No Title!");
            throw new Exception("No Title!");
        }
        View dialogTitleView = layoutInflater.inflate(
                R.layout.view_dialog_title, null);
        TextView textViewDialogTitle = (TextView) dialogTitleView
                .findViewById(R.id.textViewDialogTitle);
        textViewDialogTitle.setText(title);
        builder.setCustomTitle(dialogTitleView);

        //内容
        if (StrUtil.isNotEmpty(content)) {
            View dialogContentView = layoutInflater.inflate(
                    R.layout.view_dialog_content, null);
            TextView textViewDialogContent = (TextView) dialogContentView
                    .findViewById(R.id.textViewDialogContent);
            textViewDialogContent.setText(content);
            builder.setView(dialogContentView);
        }

        //按钮
        if (!StrUtil.isNotEmpty(btnShow) || null == btnOnClickListener) {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        // The builder dismisses the dialog after btnOnClickListener returns, so the listener need
        // not call dismiss().
        builder.setPositiveButton(btnShow, btnOnClickListener);

        builder.setCancelable(isCancelable);

        return builder.create();
    }


    /**
     * 按钮为两个
     */
    @SuppressLint("InflateParams")
    public static Dialog gen2BtnAlertDialog(Context context, String title, String content, String leftShow, DialogInterface.OnClickListener leftOnClickListener, String rightShow, DialogInterface.OnClickListener rightOnClickListener, boolean isCancelable) throws Exception {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //标题
        if (StrUtil.isEmpty(title)) {
            LogUtil.e(BaseAlertDialog.class, "No Title!");
            throw new Exception("No Title!");
        }
        View dialogTitleView = layoutInflater.inflate(
                R.layout.view_dialog_title, null);
        TextView textViewDialogTitle = (TextView) dialogTitleView
                .findViewById(R.id.textViewDialogTitle);
        textViewDialogTitle.setText(title);
        builder.setCustomTitle(dialogTitleView);

        //内容
        if (StrUtil.isNotEmpty(content)) {
            View dialogContentView = layoutInflater.inflate(
                    R.layout.view_dialog_content, null);
            TextView textViewDialogContent = (TextView) dialogContentView
                    .findViewById(R.id.textViewDialogContent);
            textViewDialogContent.setText(content);
            builder.setView(dialogContentView);
        }

        //按钮
        if (!StrUtil.isNotEmpty(leftShow) || null == leftOnClickListener) {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        builder.setNegativeButton(leftShow, leftOnClickListener);

        // The right button is checked only after the negative button has already been set on the
        // builder. The builder is dropped on failure, so that partial state never reaches a
        // dialog.
        if (!StrUtil.isNotEmpty(rightShow) || null == rightOnClickListener) {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        builder.setPositiveButton(rightShow, rightOnClickListener);

        builder.setCancelable(isCancelable);

        return builder.create();
    }

    /**
     * Two-button dialog without a title. Otherwise it follows the same slot mapping and checks as
     * gen2BtnAlertDialog.
     */
    @SuppressLint("InflateParams")
    public static Dialog genNoTitle2BtnAlertDialog(Context context, String content, String leftShow, DialogInterface.OnClickListener leftOnClickListener, String rightShow, DialogInterface.OnClickListener rightOnClickListener, boolean isCancelable) throws Exception {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //内容
        if (StrUtil.isNotEmpty(content)) {
            View dialogContentView = layoutInflater.inflate(
                    R.layout.view_dialog_content, null);
            TextView textViewDialogContent = (TextView) dialogContentView
                    .findViewById(R.id.textViewDialogContent);
            textViewDialogContent.setText(content);
            builder.setView(dialogContentView);
        }

        //按钮
        if (!StrUtil.isNotEmpty(leftShow) || null == leftOnClickListener) {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        builder.setNegativeButton(leftShow, leftOnClickListener);

        if (!StrUtil.isNotEmpty(rightShow) || null == rightOnClickListener) {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        builder.setPositiveButton(rightShow, rightOnClickListener);

        builder.setCancelable(isCancelable);

        return builder.create();
    }


    /**
     * Only the context and nothing else is passed to the builder, so the result is an empty dialog
     * whatever the other arguments hold.
     */
    public static Dialog genSelfDefAlertDialog(Context context, int titleResID, int contentResID, int btnResID, String title, String content, String btnShow, DialogInterface.OnClickListener btnOnClickListener, String rightShow, DialogInterface.OnClickListener rightOnClickListener, boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        return builder.create();
    }


    /**
     * Inflates a caller-supplied layout and fills it by id. Each id must name a TextView or Button
     * inside viewResID, or the lookup returns null and setText fails. No argument is checked, and
     * nothing throws a checked Exception.
     */
    public static AlertDialog genSelfDefAlertDialog(Context context, int viewResID
            , int titleResID, int contentResID, int leftBtnResID, int rightBtnResID
            , String title, String content, String leftShow, View.OnClickListener leftOnClickListener, String rightShow, View.OnClickListener rightOnClickListener
            , boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(viewResID, null);
        builder.setView(dialogView);

        //标题
        TextView tvTitle = (TextView) dialogView.findViewById(titleResID);
        tvTitle.setText(title);
        //内容
        TextView textViewDialogContent = (TextView) dialogView.findViewById(contentResID);
        // Html.fromHtml renders markup in the content. For example, "<b>Note</b>" shows as bold
        // text rather than raw tags.
        textViewDialogContent.setText(Html.fromHtml(content));
        //按钮
        Button leftBtn = (Button) dialogView.findViewById(leftBtnResID);
        leftBtn.setText(leftShow);
        // These are View listeners on layout buttons, not builder buttons, so a click does not
        // close the dialog. The listener must call dismiss() on the returned dialog itself.
        leftBtn.setOnClickListener(leftOnClickListener);
        Button rightBtn = (Button) dialogView.findViewById(rightBtnResID);
        rightBtn.setText(rightShow);
        rightBtn.setOnClickListener(rightOnClickListener);


        builder.setCancelable(isCancelable);
        return builder.create();
    }


    /**
     * Overload of gen2BtnAlertDialog that takes styled Spanned content. Its span formatting is
     * kept because the Spanned is given to setText directly.
     */
    @SuppressLint("InflateParams")
    public static Dialog gen2BtnAlertDialog(Context context, String title, Spanned content, String leftShow, DialogInterface.OnClickListener leftOnClickListener, String rightShow, DialogInterface.OnClickListener rightOnClickListener, boolean isCancelable) throws Exception {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //标题
        if (StrUtil.isEmpty(title)) {
            LogUtil.e(BaseAlertDialog.class, "No Title!");
            throw new Exception("No Title!");
        }
        View dialogTitleView = layoutInflater.inflate(
                R.layout.view_dialog_title, null);
        TextView textViewDialogTitle = (TextView) dialogTitleView
                .findViewById(R.id.textViewDialogTitle);
        textViewDialogTitle.setText(title);
        builder.setCustomTitle(dialogTitleView);

        //内容
        if (StrUtil.isNotEmpty(content.toString())) {
            View dialogContentView = layoutInflater.inflate(
                    R.layout.view_dialog_content, null);
            TextView textViewDialogContent = (TextView) dialogContentView
                    .findViewById(R.id.textViewDialogContent);
            // The original Spanned is passed, not its toString(), so bold, colour and link spans
            // survive.
            textViewDialogContent.setText(content);
            builder.setView(dialogContentView);
        }

        //按钮
        if (!StrUtil.isNotEmpty(leftShow) || null == leftOnClickListener) {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        builder.setNegativeButton(leftShow, leftOnClickListener);

        if (!StrUtil.isNotEmpty(rightShow) || null == rightOnClickListener) {
            LogUtil.e(BaseAlertDialog.class, "No Btn!");
            throw new Exception("No Btn!");
        }
        builder.setPositiveButton(rightShow, rightOnClickListener);

        builder.setCancelable(isCancelable);

        return builder.create();
    }

    /**
     * 为 DialogBean 填入标题、内容和单按钮的通用设置
     */
    public static DialogBean getDialogBean(String title, String content, DialogBean dialogBean) {
        dialogBean.setCancelable(true);
        dialogBean.setOutCancelable(true);
        dialogBean.setTitle(title);
        dialogBean.setContent(content);
        dialogBean.setButtonType(DialogBean.DialogButtonType.OneButton);

        dialogBean.setLayoutResID(R.layout.dialog_common);

        return dialogBean;
    }

}

/*
 * A themed dialog offering take, select and cancel actions. It forwards every tap, including one
 * on the background layout, to a single caller-supplied listener. When given, upText and
 * bottomText replace the labels of the first two actions. The listener gets the tapped view and
 * tells the actions apart by its id; nothing here dismisses the dialog.
 */
package com.norvitor.adrnews.project.activity.photo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;

public class ShowUploadPhotoDialog extends Dialog implements View.OnClickListener {

    Context context;
    private RelativeLayout dialog_layout;
    private TextView take_btn;
    private TextView select_img;
    private TextView cancel_btn;

    private UploadingPhotoDialog listener;
    private String upText = null;
    private String bottomText = null;

    /**
     * mydialog is passed to Dialog as the theme resource; both labels keep their layout text.
     */
    public ShowUploadPhotoDialog(Context context, int mydialog, UploadingPhotoDialog listener) {
        super(context, mydialog);
        this.context = context;
        this.listener = listener;
    }

    public ShowUploadPhotoDialog(Context context, int mydialog, UploadingPhotoDialog listener, String upText, String bottomText) {
        super(context, mydialog);
        this.context = context;
        this.listener = listener;
        this.upText = upText;
        this.bottomText = bottomText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        take_btn = (TextView) findViewById(R.id.take_btn);
        select_img = (TextView) findViewById(R.id.select_img);
        cancel_btn = (TextView) findViewById(R.id.cancel_btn);
        dialog_layout = (RelativeLayout) findViewById(R.id.dialog_layout);
        if (upText != null)
            take_btn.setText(upText);
        if (bottomText != null)
            select_img.setText(bottomText);
        take_btn.setOnClickListener(this);
        select_img.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        // The background layout is routed the same way, so the listener also hears taps outside
        // the three actions.
        dialog_layout.setOnClickListener(this);
    }

    /**
     * listener must be non-null by the first tap, or this throws.
     */
    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }

    public interface UploadingPhotoDialog {
        void onClick(View view);
    }
}

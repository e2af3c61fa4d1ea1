/*
 * Shows a photo-source dialog in which taps on the take, select and cancel controls and on the
 * outer layout all go to one callback. That callback must tell the taps apart by view id.
 */
package com.hyphenate.easeui.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class ShowUploadPhotoDialog extends Dialog implements
        View.OnClickListener {
    Context context;
    private UploadingPhotoDialog listener;


    private TextView take_btn;
    private TextView select_img;
    private Button cancel_btn;
    private RelativeLayout dialog_layout;

    /**
     * mydialog is the theme resource handed to Dialog. The listener must be non-null, since every
     * click is passed straight to it.
     */
    public ShowUploadPhotoDialog(Context context, int mydialog,
                                 UploadingPhotoDialog listener) {
        super(context, mydialog);
        this.context = context;
        this.listener = listener;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        take_btn = (TextView) findViewById(R.id.take_btn);
        select_img = (TextView) findViewById(R.id.select_img);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        dialog_layout = (RelativeLayout) findViewById(R.id.dialog_layout);

        take_btn.setOnClickListener(this);
        select_img.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        // The outer layout is clickable too, so a tap on the backdrop also reaches the callback.
        dialog_layout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Nothing here dismisses the dialog, so the callback has to call dismiss itself.
        listener.onClick(view);
    }


    public interface UploadingPhotoDialog {
        void onClick(View v);
    }
}

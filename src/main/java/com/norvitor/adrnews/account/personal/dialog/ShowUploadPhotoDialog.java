/*
 * Shows a styled dialog with three buttons and a surrounding layout, and passes each of their
 * clicks unchanged to a listener supplied at construction, which tells them apart by the clicked
 * view's id.
 */
package com.norvitor.adrnews.account.personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.norvitor.adrnews.R;

public class ShowUploadPhotoDialog extends Dialog implements View.OnClickListener{

    Context context;
    private Button take_btn, select_img,cancel_btn;
    private RelativeLayout dialog_layout;
    /**
     * Set once in the constructor and called for every click, including taps on the background
     * layout, so the caller decides what such a tap does, for example whether it dismisses the
     * dialog.
     */
    private UploadingPhotoDialog listener;
    public interface UploadingPhotoDialog{
        void onClick(View view);
    }

    public ShowUploadPhotoDialog(Context context,int style,UploadingPhotoDialog listener) {
        super(context, style);
        this.context = context;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        take_btn = (Button) findViewById(R.id.take_btn);
        select_img=(Button)findViewById(R.id.select_img);
        cancel_btn = (Button)findViewById(R.id.cancel_btn);
        dialog_layout = (RelativeLayout)findViewById(R.id.dialog_layout);
        take_btn.setOnClickListener(this);
        select_img.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        dialog_layout.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
          listener.onClick(view);
    }
}

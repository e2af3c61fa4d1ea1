/*
 * Shows a centered confirmation dialog with a transparent background, a message and two text
 * buttons, whose labels and message come from the constructor. onCreate inflates the layout, fills
 * in the texts and routes taps on both buttons to one callback. Tapping outside cancels the dialog
 * without any callback.
 */
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class Ease_Dialog_Send extends Dialog implements View.OnClickListener {
    Context context;
    private LeaveMeetingEaseDialogListener listener;

    private View mView;
    private View dialog_frame;
    private TextView go;
    private TextView finsh;

    private String txt_content;

    private String le_text;
    private String re_text;
    private TextView content;

    public Ease_Dialog_Send(Context context) {
        super(context);
    }

    /**
     * mydialog is the theme resource. le_text labels the finsh view, re_text labels the go view,
     * and txt_content fills the message.
     */
    public Ease_Dialog_Send(Context context, int mydialog,
                            LeaveMeetingEaseDialogListener listener, String txt_content, String le_text, String re_text) {
        super(context, mydialog);
        this.context = context;
        this.listener = listener;
        this.txt_content = txt_content;
        this.le_text = le_text;
        this.re_text = re_text;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        Window window = getWindow(); //得到对话框窗口
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER; //设置重力
        window.setAttributes(wl);
        mView = LayoutInflater.from(context).inflate(
                R.layout.ease_send_dialog, null);
        // Sets the layout root's own background alpha to zero, so only the transparent window
        // shows behind the frame.
        mView.getBackground().setAlpha(0);
        setContentView(mView);
        setCanceledOnTouchOutside(true);//点击外部可取消
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//注意dialog 在xml中的style的背景，默认有边框（背景）
        dialog_frame = mView.findViewById(R.id.dialog_frame);
        go = (TextView) mView.findViewById(R.id.go);
        finsh = (TextView) mView.findViewById(R.id.finsh);
        content = (TextView) mView.findViewById(R.id.content);
        finsh.setText(le_text);
        go.setText(re_text);
        content.setText(txt_content);
        go.setOnClickListener(this);
        finsh.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The callback gets the tapped view and must check its id. The dialog stays open unless
        // the callback dismisses it.
        listener.onClick(v);
    }

    public interface LeaveMeetingEaseDialogListener {
        void onClick(View v);
    }
}

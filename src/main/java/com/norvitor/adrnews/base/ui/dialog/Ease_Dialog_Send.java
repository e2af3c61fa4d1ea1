/*
 * A themed, centred dialog with transparent window background showing a message and two text
 * buttons from ease_send_dialog. The full constructor stores the listener and the three texts.
 * onCreate inflates the layout, assigns those texts and routes both buttons' clicks to the
 * listener. The dialog never closes itself on a click, so the listener must dismiss it.
 */
package com.norvitor.adrnews.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvitor.adrnews.R;

public class Ease_Dialog_Send extends Dialog implements View.OnClickListener {

    private TextView go;
    private TextView finsh;
    private TextView content;
    private String le_text;
    private String re_text;
    private LeaveMeetingEaseDialogListener listener;
    private String txt_content;
    private View dialog_frame;
    private View mView;

    Context context;

    public Ease_Dialog_Send(Context context) {
        super(context);
    }

    /**
     * le_text and re_text are labels for the two buttons. Note in onCreate which view each one
     * lands on.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        mView = LayoutInflater.from(context).inflate(
                R.layout.ease_send_dialog, null);
        // The root layout's background is made fully transparent. This requires ease_send_dialog's
        // root to define a background.
        mView.getBackground().setAlpha(0);
        setContentView(mView);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_frame = mView.findViewById(R.id.dialog_frame);
        go = (TextView) mView.findViewById(R.id.go);
        finsh = (TextView) mView.findViewById(R.id.finsh);
        content = (TextView) mView.findViewById(R.id.content);
        // le_text labels finsh and re_text labels go. For example, le_text "Cancel" and re_text
        // "Send" put "Send" on the go button.
        finsh.setText(le_text);
        go.setText(re_text);
        content.setText(txt_content);

        go.setOnClickListener(this);
        finsh.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);

    }

    public interface LeaveMeetingEaseDialogListener {
        void onClick(View v);

    }
}

/*
 * A themed dialog showing a description and two buttons from verification_dialog, centred on a
 * transparent window. The constructors only store the context, theme, listener and texts. Views
 * are looked up and labelled in onCreate, which Dialog runs when the dialog is first created. Each
 * button click goes to the listener, which must tell the buttons apart by view id and dismiss the
 * dialog itself.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;

/**
 * The one-argument constructor sets no listener, so its buttons do nothing.
 */
public class Dialog_Verification extends Dialog implements View.OnClickListener {

    private Button go;
    private Button finsh;

    Toast toast = null;
    private TextView text_desc;
    private String s_text;
    private LeaveMeetingResDialogListener listener;

    Context context;

    /**
     * Defaults to empty rather than null, so the isEmpty checks in onCreate are safe when the
     * shorter constructors leave these fields unset.
     */
    private String left = "";
    private String right = "";

    public Dialog_Verification(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The theme id mydialog is passed straight to Dialog and styles the window. Button labels stay
     * at the layout defaults.
     */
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
        // The window background is made transparent so that only the inflated layout is visible
        // around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        View mView = LayoutInflater.from(context).inflate(R.layout.verification_dialog, null);
        // This fades the layout root's own background. It needs the root of verification_dialog to
        // have a background, or getBackground() returns null.
        mView.getBackground().setAlpha(0);
        setContentView(mView);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        go = (Button) findViewById(R.id.go);
        finsh = (Button) findViewById(R.id.finsh);
        text_desc = (TextView) findViewById(R.id.text_desc);
        text_desc.setText(s_text);
        // Labels are replaced only when both are non-empty. If only one is given, for example left
        // "Yes" and right "", both buttons keep their layout text.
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

    public interface LeaveMeetingResDialogListener {
        void onClick(View v);
    }

}

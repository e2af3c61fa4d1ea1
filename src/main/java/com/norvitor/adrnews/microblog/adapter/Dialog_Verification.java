/*
 * Shows a dialog built from the verification_dialog layout whose two text views, go and finsh,
 * both pass their clicks to one listener given at construction. The listener receives the clicked
 * View, so it can tell the two apart. Only the three-argument constructor stores a context and a
 * listener.
 */
package com.norvitor.adrnews.microblog.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;

public class Dialog_Verification extends Dialog implements View.OnClickListener {
	   

    private TextView go,finsh;

    Context context;
    Toast toast = null;
    private LeaveMeetingResDialogListener listener;
    /**
     * @param context
     * @param theme
     * @param listener
     */
    public Dialog_Verification(Context context, int theme,LeaveMeetingResDialogListener listener) {
        super(context, theme);
        this.context = context;
         this.listener = listener;

    }

    /**
     * This constructor leaves listener null, so clicks on either text view then do nothing.
     */
    public Dialog_Verification(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_dialog);
        go=(TextView) findViewById(R.id.go);
        finsh=(TextView) findViewById(R.id.finsh);
            
        // Both views share this dialog as their click handler, and onClick forwards each click
        // unchanged.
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

// Stand-in for the Venvy video SDK's JjVideoRelativeLayout (cn.com.video.venvy.param), which no
// package registry serves: the RelativeLayout that holds a JjVideoView and its loading views.
// setJjToFront names the screen's container in which the SDK lays its outside-link pages over
// everything; this stand-in keeps it, having no outside links to show.
package cn.com.video.venvy.param;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class JjVideoRelativeLayout extends RelativeLayout {

    private RelativeLayout frontContainer;

    public JjVideoRelativeLayout(Context context) {
        super(context);
    }

    public JjVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JjVideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setJjToFront(RelativeLayout container) {
        this.frontContainer = container;
    }
}

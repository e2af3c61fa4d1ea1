package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.norvitor.adrnews.AppTest.nextStarted;
import static com.norvitor.adrnews.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The way in for the tests of cooperation, halls, favourites, shows and acts: start, log in as the checked doctor, main screen. */
public final class SignedIn {
    private SignedIn() {
    }

    /** Starts the program, goes through the guide if it shows, logs in as 13800138000 and opens the main screen. */
    public static MainActivity main() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(screen);
        if (GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted(Robolectric.buildActivity(GuideActivity.class, next).setup().get());
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.password_et)).setText("abc12345");
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login reply", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.go) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.go).performClick();
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** The shown text view under root with exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing this text: the nearest view that listens for taps, or the list item holding it. */
    public static void tap(View root, String text) {
        View view = text(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        while (!view.hasOnClickListeners()) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        view.performClick();
    }
}

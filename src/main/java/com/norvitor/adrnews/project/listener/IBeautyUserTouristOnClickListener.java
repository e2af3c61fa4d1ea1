/*
 * Base click listener that shows user_is_tourist instead of running doClick when its userId equals
 * a fixed value. The id is fixed when the listener is built, not read at click time.
 */
package com.norvitor.adrnews.project.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.db.dao.UserDao;

/**
 * 判断用户触发事件
 */
public abstract class IBeautyUserTouristOnClickListener implements View.OnClickListener {

    Activity context;
    private Long userId;

    public IBeautyUserTouristOnClickListener(Activity context) {
        // Reads the first user id from UserDao once, at construction; the id is 0 when no user is
        // stored.
        this(context, new UserDao(context).getFirstUserId());
    }

    public IBeautyUserTouristOnClickListener(Activity context, Long userId) {
        this.context = context;
        this.userId = userId;

    }

    @Override
    public void onClick(View v) {

        if (userId == 144747511212542951L) {

            Toast.makeText(context, R.string.user_is_tourist, Toast.LENGTH_SHORT).show();
        } else {

            doClick(v);
        }

    }

    public abstract void doClick(View v);

}

/*
 * Base click listener that runs the subclass's doClick only when UserIdHelper's first user id
 * differs from a fixed value; on a match it shows user_is_tourist instead. The id is read again on
 * every click.
 */
package com.norvitor.adrnews.project.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.db.UserIdHelper;

/**
 * 判断用户游客身份功能模块
 * <p/>
 * 识别是否为游客模式，若是则提示其先进行登录
 *
 */

public abstract class IBeautyUserTouristFragmentOnClickListener implements View.OnClickListener {

    Activity context;

    public IBeautyUserTouristFragmentOnClickListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        if (UserIdHelper.getInstance(context).getFirstUserId() == 144747511212542951L) {
            //游客用户
            Toast.makeText(context, R.string.user_is_tourist, 1000).show();
        } else {
            doClick(v);
        }
    }

    public abstract void doClick(View v);

}

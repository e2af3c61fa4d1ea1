/*
 * Base click listener that gates a subclass's doClick behind checks on the stored user. onClick
 * first compares the first user id from UserIdHelper with a fixed value; on a match it shows
 * user_is_tourist and stops. Otherwise switchType picks which permission switch of the login user
 * to read. If that switch is "1" while checkFlag is "0", user_isnt_pass is shown instead of
 * running doClick.
 */
package com.norvitor.adrnews.project.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.db.UserIdHelper;

/**
 * 判断用户当前所触发的事件，当前用户是否拥有
 * 判断前提：大开关为 1
 * 若、问诊，视频，分享均未通过则进行提示
 * 当前用户分享功能权限可以正常使用
 */

public abstract class IBeautyUserSwitchOnClickListener implements View.OnClickListener {

    private Activity context;
    /**
     * Expected to be EASE_TYPE, VIDEO_TYPE or MICRO_TYPE; any other value skips the switch checks,
     * so a user whose id does not match the fixed value always reaches doClick.
     */
    private int switchType;


    /***跳转类型标志****/
    //问诊-------291
    public static final int EASE_TYPE = 291;
    //视频-------564
    public static final int VIDEO_TYPE = 564;
    //分享-------837
    public static final int MICRO_TYPE = 837;

    /**
     * @param context    上下文
     * @param switchType 点击事件标志
     *                   <p>
     *                   id  表int型0/1内容
     *                   micro_switch 微博0/1--837
     *                   video_switch 视频0/1--564
     *                   inquiry_switch 问诊0/1--291
     */
    public IBeautyUserSwitchOnClickListener(Activity context, int switchType) {
        this.context = context;
        this.switchType = switchType;
    }

    @Override
    public void onClick(View v) {
        if (UserIdHelper.getInstance(context).getFirstUserId() == 144747511212542951L) {
            Toast.makeText(context, R.string.user_is_tourist, 1000).show();
            return;
        } else if (switchType == EASE_TYPE && UserIdHelper.getInstance(context).getLoginUser().getInquirySwitch().equals("1") &&
                UserIdHelper.getInstance(context).getLoginUser().getCheckFlag().equals("0")) {
            //问诊为1，审核为0
            Toast.makeText(context, R.string.user_isnt_pass, 1000).show();
        } else if (switchType == VIDEO_TYPE && UserIdHelper.getInstance(context).getLoginUser().getVideoSwitch().equals("1") &&
                UserIdHelper.getInstance(context).getLoginUser().getCheckFlag().equals("0")) {
            //视频为1，审核为0
            Toast.makeText(context, R.string.user_isnt_pass, 1000).show();
        } else if (switchType == MICRO_TYPE && UserIdHelper.getInstance(context).getLoginUser().getShareSwitch().equals("1") &&
                UserIdHelper.getInstance(context).getLoginUser().getCheckFlag().equals("0")) {
            //分享为1，审核为0
            Toast.makeText(context, R.string.user_isnt_pass, 1000).show();
        } else {
            // Reached when no branch above matches, e.g. VIDEO_TYPE with videoSwitch "1" but
            // checkFlag "1", or with videoSwitch "0".
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}

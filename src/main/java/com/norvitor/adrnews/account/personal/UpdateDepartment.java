/*
 * Edit screen for the user's department. The current value arrives as an intent extra and prefills
 * the text box, and the action bar button saves the trimmed text as the "office" profile field
 * through UpdateAll. On success it finishes and restarts the personal center screen so that it
 * opens afresh, then closes itself; on failure it shows the error text from the failure header.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.base.utils.ContainsEmojiEditText;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

public class UpdateDepartment extends CommActivity implements View.OnClickListener {


    private EditText nickName;
    private String s_nickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_personal_update_department);
        NorviTorActionBar.genMiddleTitleRightBtnActionBarTo(this, "所在科室", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty and is rejected below.
                s_nickName=nickName.getText().toString().trim();
                if(s_nickName!=null&&!"".equals(s_nickName)){
                    UpdateAll updateAll=new UpdateAll(
                    getApplicationContext(),
                    "office",
                    s_nickName,
                    AccountHelper.getUserInfo(UpdateDepartment.this).getcId()
                    );
                        JsonHttpHeader ss = updateAll.all();
                        // Null means UpdateAll recorded no failure, and this is taken as success.
                        if(ss==null){
                            PersonalCenter_2_0.instance.finish();//结束 个人中心页
                            showToast("所在科室修改成功");
                            Intent update_head_main_sss=new Intent(getApplicationContext(), PersonalCenter_2_0.class);
                            startActivity(update_head_main_sss);
                            finish();
                        }else {
                            // Shows the exception text carried in the failure header returned by
                            // UpdateAll.
                            showToast(ss.getException());
                        }
                }else {
                    showToast("请输入您的所在科室");
                }
            }
        });
        /**
         * 初始化控件
         */
        initView();

        /**
         * 初始化数据
         */
        initData();

        /**
         * 初始化事件
         */
        initEvent();

    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        nickName = (ContainsEmojiEditText) findViewById(R.id.nickName);

    }


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Prefills the box with the department value passed in by the caller.
        nickName.setText(this.getIntent().getStringExtra("personal_date"));

    }


    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {

    }

    @Override
    protected   void   onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected   void   onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows the education entries passed in the list intent extra and lets the user confirm a
 * selection to send as a bundle. The adapter holds the selection, which it exposes through
 * getList_new. The right button broadcasts that selection with the action
 * ease.send.all.mypatien.library.activity under the list_new extra. After the broadcast it closes
 * this screen and also the MyPatienLibraryActivity reached through that class's static instance
 * field.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.adapter.MyPatienLibraryAdapter;
import com.norvitor.adrnews.project.data.EaseEducationList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EasePatienLibraryPackageSend extends CommActivity implements View.OnClickListener{

    private ListView listview;
    private MyPatienLibraryAdapter adapter;
    private RelativeLayout back;
    private TextView rightButton;
    private List<EaseEducationList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_ease_patien_library_pakage_send);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.back);

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView headtext = (TextView) findViewById(R.id.head_text);
        headtext.setText("打包患教库");
    }

    @Override
    public void initView() {
        back = (RelativeLayout) findViewById(R.id.back);
        listview = (ListView) findViewById(R.id.listview);
        rightButton = (TextView) findViewById(R.id.right_btn);
    }

    @Override
    public void initData() {
        list = new ArrayList<EaseEducationList>();
        // Without the extra, list stays the empty list created above, so the adapter starts with
        // no rows.
        if (getIntent().getSerializableExtra("list")!=null&&!"".equals(getIntent().getSerializableExtra("list"))){
            list= (List<EaseEducationList>) getIntent().getSerializableExtra("list");
        }
        adapter = new MyPatienLibraryAdapter(this,list,true);
        listview.setAdapter(adapter);
    }


    @Override
    public void initEvent() {
        rightButton.setOnClickListener(this);
        // A view holds only one click listener, so this replaces the one set on the same back view
        // in initHeadBar; both of them just close the screen.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_btn:
                // Nothing is sent if the selection is empty; instead a toast asks the user to
                // choose entries first.
                if (adapter.getList_new().size()>0){
                    setResultAndFinish(adapter.getList_new());
                    finish();
                    // Also closes the MyPatienLibraryActivity held in its static field instance,
                    // unless it has been destroyed already.
                    if (MyPatienLibraryActivity.instance != null) {
                        MyPatienLibraryActivity.instance.finish();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "请选择你要打包发送的患教", Toast.LENGTH_SHORT).show();
                }
                break;
            default:break;
        }
    }

    /**
     * Public so code outside this class can update the confirm label; for example, 3 gives 确定 (3).
     */
    public void setHeadSendNumber(int number) {
        rightButton.setText("确定 (" + number + ")");
    }

    /**
     * Only broadcasts the selection; the caller in onClick finishes the activity afterwards. The
     * list is cast to Serializable, so its runtime type must support serialization.
     */
    private void setResultAndFinish(List<EaseEducationList> list_new) {
        Intent intent = new Intent();
        intent.setAction("ease.send.all.mypatien.library.activity");
        intent.putExtra("list_new", (Serializable)list_new);
        sendBroadcast(intent);
    }


}

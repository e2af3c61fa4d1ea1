/*
 * Shows the current user's message list, fetched once through
 * MicroblogNetInterface.getUserReferList while the screen is created, with a cancellable progress
 * dialog during the request. The rows live in `list`, which the adapter was built with, so every
 * change is followed by notifyDataSetChanged. Tapping a row opens the detail screen for that
 * message's knowledge id and labels. A second later the row is removed, and the ListView is hidden
 * once nothing is left.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MicroblogDetailActivity;
import com.norvitor.adrnews.project.adapter.MicroblogMyNewsAdapter;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.MicroblogMyNewsData;
import com.norvitor.adrnews.project.data.MicroblogMyNewsRequestData;
import com.norvitor.adrnews.project.data.MicroblogMyNewsResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MicroblogMyNewsActivity extends CommActivity{
    private MicroblogNetInterface netInterface;
    private MicroblogMyNewsRequestData requestData;
    private List<MicroblogMyNewsData> list;
    private Context context;
    private ListView listview;
    private MicroblogMyNewsAdapter adapter;
    private NorviTorProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_microblog_my_news_2_0);
        context = this;
        initHeadBar();
        // initView must precede initData, which attaches the adapter to the ListView found there.
        initView();
        initData();
        initEvent();
    }
    private void initHeadBar(){
        RelativeLayout back=(RelativeLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MicroblogMyNewsActivity.this.finish();
            }
        });
        TextView headText = (TextView)findViewById(R.id.head_text);
        headText.setText("我的消息");
    }
    @Override
    public void initView() {
        listview = (ListView)findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        progress = new NorviTorProgressDialog(MicroblogMyNewsActivity.this);
        list = new ArrayList<>();
        adapter = new MicroblogMyNewsAdapter(this,list);
        listview.setAdapter(adapter);
        netInterface = new CommRestAdapter<MicroblogNetInterface>(this,HttpHelper.loadBaseHttpUrl(this),MicroblogNetInterface.class).create();
        requestData = new MicroblogMyNewsRequestData();
    }

    @Override
    public void initEvent() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Captured now, so the delayed removal targets this object even if other rows have
                // shifted by then.
                final MicroblogMyNewsData item = list.get(position);
                Intent intent = new Intent(MicroblogMyNewsActivity.this, MicroblogDetailActivity.class);
                MicroblogItemData data = new MicroblogItemData();
                // The detail screen receives only the knowledge id and label list, plus position 0
                // and an empty flag.
                data.setId(list.get(position).getKnowledgeid());
                data.setLabelList(list.get(position).getLabelList());
                intent.putExtra("microblogItemData",data);
                intent.putExtra("position",0);
                intent.putExtra("flag","");
                startActivity(intent);
                // 打开详情后延迟移除已读消息
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            list.remove(item);
                            adapter.notifyDataSetChanged();
                            if (list.isEmpty()){
                               listview.setVisibility(View.GONE);
                            }
                        }
                }, 1000);
            }
        });
        // Asks for type "3" entries of the first stored user. initEvent runs only from onCreate,
        // so there is no paging or refresh after this.
        requestData.setKnowledgetype("3");
        requestData.setUserid(UserIdHelper.getInstance(context).getFirstUserId());
        progress.show();
        // The dialog may be dismissed by the user while the request runs; both callbacks also
        // dismiss it.
        progress.setCancelable(true);
        netInterface.getUserReferList(new JsonHttpEntity<MicroblogMyNewsRequestData>(context, context.getString(R.string.id_getItemInfo), requestData, true), new CommCallback<MicroblogMyNewsResponseData>(context, MicroblogMyNewsResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogMyNewsResponseData oRet) {
                if (oRet != null && !"".equals(oRet)) {
                    // The response must carry a list. Rows are appended when it has any, and an
                    // empty one hides the ListView instead.
                    if (oRet.getList().size()>0){
                        list.addAll(oRet.getList());
                        adapter.notifyDataSetChanged();
                    }else {
                        listview.setVisibility(View.GONE);
                    }
                }
                progress.dismiss();
            }


            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // A failure only closes the dialog; the list stays empty and the ListView stays
                // visible.
                progress.dismiss();
            }
        });
    }
}

/*
 * Shows one system phrase passed in the intent extra "item" and lets the user send it. Tapping
 * send broadcasts the text with the action "ease.send.phrase.to.patient", then closes this screen
 * and any PhraseSystemActivity and PhraseMainActivity held in their static instance fields.
 * addMyCommonword posts the phrase with the user id and system phrase id to the phrase service. If
 * the reply message equals "成功", it closes the same screens and opens PhraseMainActivity again.
 * The network interface is built against the base URL from loadBaseHttpUrlInterrogation.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.phrase.PhraseAddRequestData;
import com.norvitor.adrnews.project.data.phrase.PhraseAddResponseData;
import com.norvitor.adrnews.project.data.phrase.PhraseSystemBean;
import com.norvitor.adrnews.project.net.PhraseNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**系统常用语详情页面
 */
public class PhraseDetailActivity extends CommActivity{
    private TextView phraseText,phraseTV;
    private Button send;
    private PhraseSystemBean item;
    private PhraseNetInterface phraseNetInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_phrase_detail);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("系统常用语");
    }

    @Override
    public void initView() {
        phraseTV=(TextView) findViewById(R.id.phraseTV);
        phraseText=(TextView) findViewById(R.id.phraseText);
        send=(Button)findViewById(R.id.send);
    }

    @Override
    public void initData() {
        phraseNetInterface = new CommRestAdapter<>
                (this, HttpHelper.loadBaseHttpUrlInterrogation(this), PhraseNetInterface.class).create();
        // The launching intent must carry a PhraseSystemBean under "item", because its content is
        // read on the next line without a null check.
        item=(PhraseSystemBean)getIntent().getSerializableExtra("item");
        phraseTV.setText(item.getContent());
        // Only phraseTV shows text on this screen; the second text view stays hidden and takes no
        // space.
        phraseText.setVisibility(View.GONE);
    }
    @Override
    public void initEvent() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // The sent text is read back from phraseTV, which holds the phrase content set in
                // initData.
                intent.putExtra("text",phraseTV.getText().toString());
                intent.setAction("ease.send.phrase.to.patient");
                // Any receiver registered for this action gets the phrase under the extra key
                // "text". The phrase screens are then closed so the user returns to the screen
                // below them.
                sendBroadcast(intent);
                finish();
                if(PhraseSystemActivity.instanse!=null){
                    PhraseSystemActivity.instanse.finish();
                }
                if(PhraseMainActivity.instance!=null){
                    PhraseMainActivity.instance.finish();
                }
            }
        });
    }

    private void addMyCommonword() {
        PhraseAddRequestData data=new PhraseAddRequestData();
        // The numeric ids are sent as strings: the doctor id comes from the first stored user, and
        // sysid links the saved copy to this system phrase.
        data.setDoctorId(Long.toString(userDao.getFirstUserId()));
        data.setContent(phraseTV.getText().toString());
        data.setSysid(Long.toString(item.getId()));
        phraseNetInterface.addMyCommonword(new JsonHttpEntity<PhraseAddRequestData>(this, "getSpecialInfo", data, true), new CommCallback<PhraseAddResponseData>(this, PhraseAddResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, PhraseAddResponseData oRet) {
                if (oRet != null) {
                    // Only an exact "成功" message counts as success; a non-null reply with any
                    // other message leaves every screen open.
                    if(oRet.getMsg().equals("成功")){
                        if(PhraseSystemActivity.instanse!=null){
                            PhraseSystemActivity.instanse.finish();
                        }
                        if(PhraseMainActivity.instance!=null){
                            PhraseMainActivity.instance.finish();
                        }
                        finish();
                        // This screen finishes first and then a new PhraseMainActivity is started,
                        // so the user lands on a freshly loaded phrase list.
                        turnTo(PhraseMainActivity.class);
                    }
                }
            }
            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
            }
        });
    }
}

/*
 * Lets the user enter, preview and save one web address whose type comes from the int extra
 * "to_where". A value of 1 selects type "1", and any other value, including a missing extra,
 * selects type "2". onCreate looks up the views, then initData builds the PhyNetInterface client.
 * initEvent then fetches the address already stored for the current user to prefill the text
 * field, before it attaches the save, preview and how-to handlers. Fetching and saving read the
 * same extra, so the address shown and the address saved share one type for the whole life of the
 * screen.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.GetDoctorWxWbUrlRequestData;
import com.norvitor.adrnews.project.data.GetDoctorWxWbUrlResponseData;
import com.norvitor.adrnews.project.data.PhyUpdResponseData;
import com.norvitor.adrnews.project.data.WxWbUrlAddRequestData;
import com.norvitor.adrnews.project.net.PhyNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 填写地址界面
 */
public class SaveWebsiteActivity extends CommActivity {

    private Button save;
    private EditText content;
    private Button browse;
    private TextView howto;
    public static final int WXURL = 1;
    public static final int WBURL = 2;
    /**
     * Both request objects are created once in initEvent and reused; doWxWbUrlAdd overwrites the
     * type, address and user fields before every save.
     */
    private WxWbUrlAddRequestData requestData;
    private PhyNetInterface phyNetInterface;
    private GetDoctorWxWbUrlRequestData getRequestData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_save_website);
        initHeadBar();
        initView();
        // initData must run before initEvent, because initEvent at once calls getWxWbUrlAdd, which
        // needs the phyNetInterface that initData creates.
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView headTitle = (TextView) findViewById(R.id.head_text);
        headTitle.setText("输入地址");
    }

    @Override
    public void initView() {
        save = (Button) findViewById(R.id.save);
        browse = (Button) findViewById(R.id.browse);
        content = (EditText) findViewById(R.id.content);
        howto = (TextView) findViewById(R.id.howto);
    }

    @Override
    public void initData() {
        // The client is built against the base URL loaded by HttpHelper, and every request on this
        // screen goes through the phyNetInterface it creates.
        CommRestAdapter<PhyNetInterface> adapter = new CommRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),PhyNetInterface.class);
        phyNetInterface = adapter.create();
    }

    @Override
    public void initEvent() {
        requestData = new WxWbUrlAddRequestData();
        getRequestData = new GetDoctorWxWbUrlRequestData();
        // The prefill request goes out before any listener is attached. A reply that arrives after
        // the user has started typing replaces their text whenever the server returns a non-null
        // URL.
        getWxWbUrlAdd();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doWxWbUrlAdd();
            }
        });
        browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: an empty field stops with a prompt, type 1 never opens
                // a preview, and only the remaining case launches ShowWebviewActivity with the
                // typed text as the "url" extra. The text is not trimmed, so a field of only
                // spaces passes the empty check.
                if(content.getText().toString().isEmpty()){
                    showToast("请输入网址");
                }else if(getIntent().getIntExtra("to_where",0)==1){
                    //微信不支持webview预览
                    showToast("微信公众号不支持预览，请在微信中预览此地址");
                }else{
                    Intent intent = new Intent(SaveWebsiteActivity.this, ShowWebviewActivity.class);
                    intent.putExtra("url",content.getText().toString());
                    startActivity(intent);
                }

            }
        });
        howto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SaveWebsiteActivity.this, HowtoActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getWxWbUrlAdd() {
        // Type codes are sent as strings. For example, a launch without the extra reads the
        // default 0 and asks for type "2".
        if(getIntent().getIntExtra("to_where",0)==1){
            getRequestData.setUrlType("1");
        }else{
            getRequestData.setUrlType("2");
        }
        // userDao comes from the base activity; the doctor id sent is the first stored user's id.
        getRequestData.setDoctorId(userDao.getFirstUserId());
        phyNetInterface.getDoctorWxWbUrl(new JsonHttpEntity<GetDoctorWxWbUrlRequestData>(this,
                        "发表病例", getRequestData, true),
                new CommCallback<GetDoctorWxWbUrlResponseData>(this, GetDoctorWxWbUrlResponseData.class) {
                    @Override
                    public void onSuccess(int i, List<Header> list, final GetDoctorWxWbUrlResponseData oRet) {
                        // A null URL leaves the field as it is. The empty onFailure also leaves it
                        // unchanged, so the user can still type an address by hand.
                        if(oRet.getUrl()!=null) {
                            content.setText(oRet.getUrl());
                        }
                    }
                    @Override
                    public void onFailure(int errorCode, JsonHttpHeader jsonHttpHeader,
                                          Throwable throwable, RetrofitError error) {
                    }
                });
    }

    private void doWxWbUrlAdd() {
        // Type 1 fills only the wxUrl field and type 2 only wbUrl, so each save carries the
        // address in the field that matches its type.
        if(getIntent().getIntExtra("to_where",0)==1){//微信
            requestData.setUrlType("1");
            requestData.setWxUrl(content.getText().toString());
        }else{//微博
            requestData.setUrlType("2");
            requestData.setWbUrl(content.getText().toString());
        }
        // The address is sent without trimming or an emptiness check, so an empty field is
        // submitted as an empty address.
        requestData.setUserId(userDao.getFirstUserId());
        phyNetInterface.doWxWbUrlAdd(new JsonHttpEntity<WxWbUrlAddRequestData>(this,
                        "发表病例", requestData, true),
                new CommCallback<PhyUpdResponseData>(this, PhyUpdResponseData.class) {
                    @Override
                    public void onSuccess(int i, List<Header> list, final PhyUpdResponseData oRet) {
                        // The success toast appears only for updFlag == 1. Other values and
                        // failures show a failure toast.
                        if(oRet.getUpdFlag()==1){
                            showToast("保存成功");
                        }else{
                            showToast("保存失败");
                        }
                    }
                    @Override
                    public void onFailure(int errorCode, JsonHttpHeader jsonHttpHeader,
                                          Throwable throwable, RetrofitError error) {
                        showToast("保存失败");
                    }
                });
    }

}

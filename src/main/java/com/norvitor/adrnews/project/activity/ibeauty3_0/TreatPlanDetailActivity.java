/*
 * Treatment plan detail screen. It shows a plan's name, content, image notes and images from the
 * "item" extra, and lets the doctor save edits or, when opened from a chat, send the plan. Save
 * and send both read the form through readTemplet first, which stops on an empty name. Saving adds
 * the plan to my plans when the launch flags equal FROM_SYSTEM and updates it otherwise. Both
 * requests share SaveCallback, which on success reopens TreatPlanMainActivity with a marker and
 * closes this screen. Sending broadcasts the edited item and closes the template and main plan
 * screens if they are open.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.JsonUtil;
import com.norvitor.adrnews.project.data.treatplan.AddMyTreatPlanRequestData;
import com.norvitor.adrnews.project.data.treatplan.AddMyTreatPlanResponseData;
import com.norvitor.adrnews.project.data.treatplan.TreatPlanItem;
import com.norvitor.adrnews.project.data.treatplan.TreatPlanTemplet;
import com.norvitor.adrnews.project.data.treatplan.UpdateMyTreatPlanRequestData;
import com.norvitor.adrnews.project.net.TreatPlanNetInterface;

import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 治疗方案详情：查看和修改方案（名称、内容），保存到我的方案；从聊天进入时可直接发送给患者。
 * Extras: "item" (the TreatPlanItem) and "if_ease" (1 when the plan screens were opened from a
 * chat). The launch flags tell where it came from: 291 a system template (saving adds it to my
 * plans), 837 or StoreActivity.FROM_STORE one of my plans (saving updates it).
 * After saving, TreatPlanMainActivity is brought back with FLAG_ACTIVITY_CLEAR_TOP plus the marker
 * it reads: 837 from a chat, 291 from the templates, none otherwise.
 */
public class TreatPlanDetailActivity extends CommActivity {

    /**
     * Compared with the launching intent's flags, and also passed on as the return marker.
     */
    private static final int FROM_SYSTEM = 291;
    /**
     * Marker sent back to TreatPlanMainActivity when the plan screens were opened from a chat.
     */
    private static final int FROM_EASE = 837;

    private EditText planName;
    private EditText planContent;
    private TextView instructions;
    private LinearLayout imageLayout;
    private TextView save;
    private View send;

    /**
     * The plan from the "item" extra; send writes the edited name and content back into it before
     * broadcasting.
     */
    private TreatPlanItem item;
    /**
     * 1 when opened from a chat; it controls whether send is visible and which marker a save
     * returns.
     */
    private int ifEase;
    private NorviTorProgressDialog progress;
    private TreatPlanNetInterface treatPlanNetInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_treatplan_detail);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifInputAliveThenHide();
                finish();
            }
        });
        // The header's right button acts as the save button.
        save = (TextView) findViewById(R.id.right_btn);
    }

    @Override
    public void initView() {
        planName = (EditText) findViewById(R.id.plan_name);
        planContent = (EditText) findViewById(R.id.plan_content);
        instructions = (TextView) findViewById(R.id.instructions);
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);
        send = findViewById(R.id.send);
    }

    @Override
    public void initData() {
        progress = new NorviTorProgressDialog(this);
        treatPlanNetInterface = new CommRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrlInterrogation(this), TreatPlanNetInterface.class).create();
        // The "item" extra is required: without it, item is null and the next line throws.
        item = (TreatPlanItem) getIntent().getSerializableExtra("item");
        ifEase = getIntent().getIntExtra("if_ease", 0);
        // A plan with no saved content leaves both fields empty, so the user must type a name
        // before saving.
        if (item.getJsonstr() != null) {
            planName.setText(item.getJsonstr().getPlanName());
            planContent.setText(item.getJsonstr().getContent());
        }
        // The notes show only when they are non-empty; otherwise the view keeps the visibility set
        // in the layout.
        if (item.getDiseaseimginstructions() != null && !"".equals(item.getDiseaseimginstructions())) {
            instructions.setText(item.getDiseaseimginstructions());
            instructions.setVisibility(View.VISIBLE);
        }
        if (item.getDiseaseimgList() != null) {
            // Each image is an 80dp square with a 10dp gap on its right, added left to right in
            // list order.
            int size = getResources().getDimensionPixelSize(R.dimen.dimen80dp);
            for (TreatPlanItem.Diseaseimg diseaseimg : item.getDiseaseimgList()) {
                final String url = HttpHelper.loadImageHttpUrlString(this, diseaseimg.getImage());
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen10dp);
                imageLayout.addView(imageView, params);
                Glide.with(this).load(url).placeholder(R.color.holder_bg).into(imageView);
                // url is final and captured per image, so each image's click opens its own address
                // in TreatPlanShowPhotoActivity under "net".
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TreatPlanDetailActivity.this, TreatPlanShowPhotoActivity.class);
                        intent.putExtra("net", url);
                        startActivity(intent);
                    }
                });
            }
        }
        // 环信调用时才能发送给患者
        send.setVisibility(ifEase == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initEvent() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreatPlanTemplet templet = readTemplet();
                if (templet == null) {
                    return;
                }
                // Only an exact match with FROM_SYSTEM adds a new plan; any other flags value,
                // including FROM_SYSTEM combined with other bits, updates the plan under item's
                // id.
                if (getIntent().getFlags() == FROM_SYSTEM) {
                    addMyTreatplan(templet);
                } else {
                    updMyTreatplan(templet);
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreatPlanTemplet templet = readTemplet();
                if (templet == null) {
                    return;
                }
                // The edited name and content replace the item's template, so the receiver gets
                // what is on screen.
                item.setJsonstr(templet);
                //以广播将方案发给聊天界面，并关闭方案的各个界面回到聊天
                Intent intent = new Intent();
                intent.setAction(TreatPlanMainActivity.RECEIVER_ACTION);
                intent.putExtra("treatplan", item);
                sendBroadcast(intent);
                // The static instances are null when those screens are not open, so each one is
                // checked before finishing it.
                if (TreatPlanSystemActivity.instance != null) {
                    TreatPlanSystemActivity.instance.finish();
                }
                if (TreatPlanMainActivity.instance != null) {
                    TreatPlanMainActivity.instance.finish();
                }
                finish();
            }
        });
    }

    /**
     * 界面上的方案；没有名称时提示并返回null
     */
    private TreatPlanTemplet readTemplet() {
        // Trimming applies to the check and the stored name, while the content is kept as typed;
        // for example, "  A  " is saved as "A".
        String name = planName.getText().toString().trim();
        if ("".equals(name)) {
            showToast("请输入方案名称");
            return null;
        }
        TreatPlanTemplet templet = new TreatPlanTemplet();
        templet.setPlanName(name);
        templet.setContent(planContent.getText().toString());
        return templet;
    }

    //系统模板加入我的方案
    private void addMyTreatplan(TreatPlanTemplet templet) {
        AddMyTreatPlanRequestData data = new AddMyTreatPlanRequestData();
        data.setDoctorId(userDao.getFirstUserId());
        data.setPlanName(templet.getPlanName());
        try {
            data.setJsonStr(JsonUtil.encode(templet));
        } catch (IOException e) {
            e.printStackTrace();
        }
        progress.show();
        treatPlanNetInterface.addMyTreatplan(new JsonHttpEntity<>(this, "getSpecialInfo", data, true),
                new SaveCallback());
    }

    //修改我的方案
    private void updMyTreatplan(TreatPlanTemplet templet) {
        UpdateMyTreatPlanRequestData data = new UpdateMyTreatPlanRequestData();
        // Update targets the item's id, so it needs an item that already exists in my plans.
        data.setTreatplanId(item.getId());
        data.setDoctorId(userDao.getFirstUserId());
        data.setPlanName(templet.getPlanName());
        try {
            data.setJsonStr(JsonUtil.encode(templet));
        } catch (IOException e) {
            e.printStackTrace();
        }
        progress.show();
        treatPlanNetInterface.updMyTreatplan(new JsonHttpEntity<>(this, "getSpecialInfo", data, true),
                new SaveCallback());
    }

    /**
     * One callback serves both add and update, and it parses both replies as
     * AddMyTreatPlanResponseData.
     */
    private class SaveCallback extends CommCallback<AddMyTreatPlanResponseData> {
        SaveCallback() {
            super(TreatPlanDetailActivity.this, AddMyTreatPlanResponseData.class);
        }

        @Override
        public void onSuccess(int statusCode, List<Header> headers, AddMyTreatPlanResponseData oRet) {
            progress.dismiss();
            showToast("保存成功");
            // 回到重新载入列表的治疗方案主界面（其上的模板界面一并关闭）
            int marker;
            // Example: a screen opened from a chat (ifEase 1) with flags 291 still returns 837,
            // because the chat check comes first; flags 291 without a chat return 291; anything
            // else returns 0.
            if (ifEase == 1) {
                marker = FROM_EASE;
            } else if (getIntent().getFlags() == FROM_SYSTEM) {
                marker = FROM_SYSTEM;
            } else {
                marker = 0;
            }
            Intent intent = new Intent(TreatPlanDetailActivity.this, TreatPlanMainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing TreatPlanMainActivity,
            // and the marker is ORed into the same flags, so TreatPlanMainActivity has to read it
            // from them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | marker);
            startActivity(intent);
            finish();
        }

        @Override
        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
            progress.dismiss();
            // On failure, the screen stays open with the form intact so the user can try again.
            showToast("保存失败");
        }
    }
}

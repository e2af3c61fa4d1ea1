/*
 * Shows one article passed in the intent: its title, its content, a full-width cover image and a
 * vertical strip of extra images, each of which opens a single-image viewer when tapped. The head
 * bar has a back action and a delete action behind a yes/no dialog. Delete asks the server and, if
 * the reply reports success, finishes with result code 3. The update button opens
 * UpdateArticleActivity for a result; when that returns result code 1, this screen passes 1 on and
 * closes. The data and progress fields set in initData are read later by the click handlers, so
 * initData must run before any of them fire.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.dialog.BaseAlertDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.ShowSingleImageActivity;
import com.norvitor.adrnews.project.data.PhyArticleDeleteRequestData;
import com.norvitor.adrnews.project.data.PhyArticleListItem;
import com.norvitor.adrnews.project.data.PhyDeleteResponseData;
import com.norvitor.adrnews.project.data.PhyImageListItem;
import com.norvitor.adrnews.project.net.PhyNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class PhyArticleDetailActivity extends CommActivity {

    private TextView title,content;
    private ImageView cover;
    private LinearLayout container;
    /**
     * Set from the intent in initData. Read by the update button and by deleteNote.
     */
    private PhyArticleListItem data;
    private Button update;
    private PhyNetInterface phyNetInterface;
    /**
     * Created in initData. It is shown when deletion is confirmed and dismissed in both delete
     * callbacks.
     */
    NorviTorProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_phy_article_detail);

        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar(){
        RelativeLayout back= (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView headText= (TextView) findViewById(R.id.head_text);
        headText.setText("查看文章");


        TextView rightBtn= (TextView) findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("删除");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If building or showing the dialog throws, the stack trace is printed and no
                // dialog appears.
                try {
                    Dialog dialog = BaseAlertDialog.genNoTitle2BtnAlertDialog(PhyArticleDetailActivity.this, "确定删除此文章？", "是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The progress dialog goes up before the request starts; each delete
                            // callback takes it down.
                            progress.show();
                            deleteNote();
                        }
                    }, "否", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, true);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initView() {
        title= (TextView) findViewById(R.id.title);
        content= (TextView) findViewById(R.id.content);
        cover= (ImageView) findViewById(R.id.cover);
        container= (LinearLayout) findViewById(R.id.container);
        update= (Button) findViewById(R.id.update);

    }

    @Override
    public void initData() {
        // Built once and used by deleteNote.
        phyNetInterface=new CommRestAdapter<PhyNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), PhyNetInterface.class).create();
        progress=new NorviTorProgressDialog(this);

        // Precondition: the intent must carry a PhyArticleListItem under "data". Otherwise the
        // next line throws NullPointerException.
        data= (PhyArticleListItem) getIntent().getSerializableExtra("data");
        title.setText(data.getTitle());
        content.setText(data.getContent());

        // The width is fixed to the screen width and the height is left to wrap. With
        // adjustViewBounds, ImageView sizes the height to keep the image's aspect ratio; for
        // example, a 1080 px wide screen and an 800×600 image give about 810 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        cover.setAdjustViewBounds(true);
        params.width = ScreenUtils.getScreenWidth(PhyArticleDetailActivity.this);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cover.setLayoutParams(params);
        // DiskCacheStrategy.SOURCE caches the downloaded original. The holder drawable shows while
        // loading and on error.
        Glide.with(this)
                .load("http://203.0.113.10:7030//common-file/upload/notes/" + data.getCoverImage())
                .error(R.drawable.phy_holder)
                .placeholder(R.drawable.phy_holder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(cover);

        photo(data.getImageList());


    }

    @Override
    public void initEvent() {
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(PhyArticleDetailActivity.this,UpdateArticleActivity.class);
                intent.putExtra("data",data);
                // Opened with request code 1; onActivityResult below looks only at the result
                // code.
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. A result of 1 from the update screen is forwarded as this
        // screen's own result, and then this screen closes.
        if(resultCode==1){
            setResult(1);
            finish();
        }
    }

    private void deleteNote(){
        PhyArticleDeleteRequestData requestData=new PhyArticleDeleteRequestData();
        // Only the notes id is sent to identify the article.
        requestData.setNotesId(data.getNotesId());

        phyNetInterface.doNotesDelete(
                new JsonHttpEntity<PhyArticleDeleteRequestData>(this, "发表病例",
                        requestData, true),
                new CommCallback<PhyDeleteResponseData>(this, PhyDeleteResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, PhyDeleteResponseData oRet) {
                        // The screen closes only when deleteFlag is 1; any other value leaves it
                        // open. The progress dialog is dismissed in both cases.
                        if(oRet.getDeleteFlag()==1) {
                            setResult(3);
                            finish();
                        }
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(int errorCode, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        progress.dismiss();
                    }

                }
        );
    }

    /**
     * Builds one ImageView per list entry, in list order, inside container. An empty list hides
     * the container. imageList must be non-null, because size() is called on it.
     */
    private void photo(final List<PhyImageListItem> imageList){
        if(imageList.size()==0){
            container.setVisibility(View.GONE);
        }else{
            container.setVisibility(View.VISIBLE);
        }
        for(int i = 0;i<imageList.size();i++) {
            // This final copy of i is captured by the click listener, because i itself keeps
            // changing as the loop runs.
            final int j = i;
            ImageView imageView = new ImageView(PhyArticleDetailActivity.this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            params.width = ScreenUtils.getScreenWidth(PhyArticleDetailActivity.this);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setMaxWidth(ScreenUtils.getScreenWidth(PhyArticleDetailActivity.this));
            // Caps the height at five screen widths; for example, a 1080 px screen allows up to
            // 5400 px.
            imageView.setMaxHeight(ScreenUtils.getScreenWidth(PhyArticleDetailActivity.this) * 5);
            // Every image except the last gets an 8dp bottom margin, so images are spaced apart
            // without a trailing gap.
            if (!(i == imageList.size() - 1)) {
                params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dimen8dp));
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            imageView.setLayoutParams(params);
            Glide.with(this)
                    .load("http://203.0.113.10:7030//common-file/upload/notes/" + imageList.get(i).getImage())
                    .error(R.color.holder_bg)
                    .placeholder(R.color.holder_bg)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(1);
                    // The viewer receives the same full image URL under the "personal_date" key.
                    intent.putExtra("personal_date", "http://203.0.113.10:7030//common-file/upload/notes/" + imageList.get(j).getImage());
                    turnTo(ShowSingleImageActivity.class, intent);
                }
            });
            container.addView(imageView);
        }
    }
}

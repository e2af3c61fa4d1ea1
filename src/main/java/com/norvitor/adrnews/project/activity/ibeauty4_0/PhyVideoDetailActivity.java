/*
 * Plays one video item from the intent inside a VideoFragment and shows the item's title and
 * summary below it. Once the fragment reports that its view is loaded, this activity hooks the
 * fragment controller's delete action to a server delete. On success, that delete finishes the
 * activity with result code 4. The back key first turns a landscape screen back to portrait, and
 * closes the activity only from portrait.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.video.venvy.widget.UsetMediaContoller;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.PhyDeleteResponseData;
import com.norvitor.adrnews.project.data.PhyVideoDeleteRequestData;
import com.norvitor.adrnews.project.data.PhyVideoListItem;
import com.norvitor.adrnews.project.net.PhyNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class PhyVideoDetailActivity extends CommFragmentActivity {

    private VideoFragment videoFragment;
    private TextView title,content;
    private PhyVideoListItem data;
    private PhyNetInterface phyNetInterface;
    /**
     * Created in initData. It is shown when the controller asks for deletion and dismissed in both
     * delete callbacks.
     */
    NorviTorProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phy_video_detail);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        title= (TextView) findViewById(R.id.title);
        content= (TextView) findViewById(R.id.content);
    }

    @Override
    public void initData() {
        progress=new NorviTorProgressDialog(this);
        phyNetInterface=phyNetInterface=new CommRestAdapter<PhyNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), PhyNetInterface.class).create();

        videoFragment = new VideoFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, videoFragment).commit();
        // Precondition: the intent must carry a PhyVideoListItem under "data". Otherwise the next
        // line throws NullPointerException.
        data= (PhyVideoListItem) getIntent().getSerializableExtra("data");
        title.setText(data.getTitle());
        content.setText(data.getSummary());
        // The item's content field holds the video path, which HttpHelper turns into the playable
        // URL; the summary is what appears as text.
        videoFragment.playVideo(data.getTitle(), HttpHelper.loadVideoHttpUrlString(this, data.getContent()));

        // contoller is read only inside onViewLoaded, the point at which the fragment signals that
        // its view is ready. That is why the delete hook is attached there and not directly after
        // the add transaction.
        videoFragment.setOnViewLoadedListener(new VideoFragment.OnViewLoadedListener() {
            @Override
            public void onViewLoaded() {

                UsetMediaContoller contoller = videoFragment.contoller;
                contoller.setOnUserMediaContollerListener(new UsetMediaContoller.UserMediaContollerListener() {
                    @Override
                    public void onDeleteMedia() {
                        progress.show();
                        deleteNote();
                    }
                });
            }
        });
    }

    @Override
    public void initEvent() {

    }

    private void deleteNote(){
        PhyVideoDeleteRequestData requestData=new PhyVideoDeleteRequestData();
        // Only the video id is sent to identify the video.
        requestData.setVideoId(data.getVideoId());

        phyNetInterface.doVideoDelete(
                new JsonHttpEntity<PhyVideoDeleteRequestData>(this, "发表病例",
                        requestData, true),
                new CommCallback<PhyDeleteResponseData>(this, PhyDeleteResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, PhyDeleteResponseData oRet) {
                        // The activity closes with result 4 only when deleteFlag is 1. Otherwise
                        // it stays open, and the progress dialog is dismissed either way.
                        if(oRet.getDeleteFlag()==1) {
                            setResult(4);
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

    @Override
    public void onBackPressed() {
        // In landscape, back only switches to portrait. A second press, now in portrait, finishes
        // the activity.
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }
}

/*
 * Shows a row of thumbnails, one per URL in IMAGES, and opens MicroblogViewPagerActivity at the
 * tapped thumbnail's index with the whole URL array passed along. onCreate runs initView, initData
 * and initEvent in that order. Views are looked up first, then initData builds the REST interface
 * and fills micro_ll with thumbnails. initEvent then sets the share button's handler and sends the
 * microblog list request, which needs the interface built in initData. The request carries the
 * current user's cId, read through AccountHelper.
 */
package com.norvitor.adrnews.microblog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.microblog.data.MicroblogImageData;
import com.norvitor.adrnews.microblog.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.microblog.net.MicroblogListNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MicroblogListActivity extends CommActivity {
    /**
     * Holds the thumbnail URLs; the pager receives this same array as the images extra, so each
     * thumbnail's loop index is a valid position into it.
     */
    public static String[] IMAGES = {
            "http://p2008.zbjimg.com/task/2009-08/05/121253/s78zlmih.jpg"
            ,
            "http://img7.9158.com/200709/01/11/53/200709018758949.jpg",
            "http://a1.att.hudong.com/39/46/01200000012881116174646886639.jpg",
            "http://image.rayliimg.cn/0004/2009-05-21/images/2009521114737437.jpg",
            "http://photo.scol.com.cn/hdp/img/attachement/jpg/site2/20140422/00219b7b064914c05a234b.jpg"};
    private LinearLayout micro_ll;
    private ImageView imageView;
    private Button share_btn;

    private MicroblogListNetInterface microblogListNetInterface;
    private List<LabelList> list2 = new ArrayList<>();

    /**
     * Built once when the class loads, with one MicroblogImageData per URL, in IMAGES order.
     */
    private static List<MicroblogImageData> list=new ArrayList<>();
    static {
        for (int i=0;i<IMAGES.length;i++){
            MicroblogImageData microblogItemData=new MicroblogImageData();
            microblogItemData.setImageString(IMAGES[i]);
            list.add(microblogItemData);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_microblog_list);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        micro_ll= (LinearLayout) findViewById(R.id.micro_ll);
        share_btn= (Button) findViewById(R.id.share_btn);
    }

    @Override
    public void initData() {
        microblogListNetInterface = new CommRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this), MicroblogListNetInterface.class).create();



        for (int i=0;i<IMAGES.length;i++){
            // Final copy of the loop index for the click listener, so each thumbnail opens the
            // pager at its own position; the third thumbnail sends position 2.
            final int j=i;
            ImageView imageView=new ImageView(MicroblogListActivity.this);
            // Each thumbnail is 100 by 100; these constructor values are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(100,100);
            // Picasso fills the view when the download completes and shows the no-picture drawable
            // if it fails; the view itself is added to the row right away.
            Picasso.with(this).load(IMAGES[i]).error(R.drawable.friends_sends_pictures_no).into(imageView);
            micro_ll.addView(imageView,layoutParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("images",IMAGES);
                    intent.putExtra("position",j);
                    turnTo(MicroblogViewPagerActivity.class,intent);
                }
            });
        }
    }

    @Override
    public void initEvent() {
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prints each label name held in list2 to standard output.
                for (LabelList s:list2
                     ) {
                    System.out.println(s.getLabelName());
                }
            }
        });
        getMicroblogList();
    }

    private void getMicroblogList(){
        // The request body is MicroblogListRequestData with three zero values and the user's cId;
        // getUserInfo must return a user here, or the getcId call throws.
        microblogListNetInterface.getMicroblogList(new JsonHttpEntity<>(this, getString(R.string.id_addShare), new MicroblogListRequestData(0,0, 0L,AccountHelper.getUserInfo(this).
                getcId()), false), new CommCallback<MicroblogListResponseData>(this, MicroblogListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogListResponseData oRet) {

            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

            }
        });
    }
}

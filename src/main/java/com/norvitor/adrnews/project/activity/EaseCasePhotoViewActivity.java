/*
 * Shows a full-screen, swipeable gallery of images from a record passed as a serialized "data"
 * extra. The header shows the record's month, day and time, plus an "index/total" counter.
 * onCreate first chooses the image list from the "type" extra. It then runs initHeadBar, initView
 * and initData in that order, and the first and last of these both read imageList, so it must be
 * set before them. The pager's adapter gets the type and one blank ImageView per image, and
 * onPageSelected keeps the counter in step. setContentOrNo uses the shared flag bl_setOrNo to
 * switch the header and remark panel between shown and hidden.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.adapter.EaseCasePhotoVPAdapter;
import com.norvitor.adrnews.project.data.EaseIbdWxDiseaseimageBean;
import com.norvitor.adrnews.project.data.EaseIbdWxDiseaserelativeimageBean;

import java.util.ArrayList;
import java.util.List;

public class EaseCasePhotoViewActivity extends CommActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TextView content;
    public ImageView[] mImageViews;
    private List<ImageView> imageViewList = new ArrayList<ImageView>();
    //图片地址集合
    private List<EaseIbdWxDiseaseimageBean> imageList;
    private RelativeLayout rl_content,article_head;
    /**
     * When true, the next setContentOrNo call shows the panels; each call flips the flag.
     */
    private Boolean bl_setOrNo=true;
    public EaseIbdWxDiseaserelativeimageBean strList;
    TextView nu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCommContentView(R.layout.activity_ease_case_photi_viewpager);
        // 获取图片路径列表
        Intent intent = getIntent();
        strList= (EaseIbdWxDiseaserelativeimageBean) intent.getSerializableExtra("data");
        // The "type" extra must be present, because equals is called on it directly. Any value
        // other than "disease" selects the case-record images.
        if(intent.getStringExtra("type").equals("disease")){
            imageList=strList.getImageList();
        }else{
            imageList=strList.getCaserecordimgList();
        }
        initHeadBar();
        initView();
        initData();
        initEvent();
    }
    private void initHeadBar()
    {
        RelativeLayout back = (RelativeLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView image_back = (ImageView) findViewById(R.id.iamge_back);
        image_back.setBackgroundResource(R.drawable.white_back);
        TextView head_text = (TextView)findViewById(R.id.head_text);
        head_text.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout rl_head= (RelativeLayout) findViewById(R.id.rl_head);
        //设置layout背景颜色
        rl_head.setBackgroundColor(Color.parseColor("#2a2a2a"));
        TextView time= (TextView) findViewById(R.id.time);
        // These fixed offsets expect operatetimeStr laid out as year-month-day hour:minute.
        // Characters 5–7 hold the month, 8–10 the day and 11–16 the hour and minute, so the string
        // must be at least 16 characters long.
        String may_nu=strList.getOperatetimeStr().substring(5,7);
        String day=strList.getOperatetimeStr().substring(8,10);
        // Month and day pass through removalOf0, so "03" and "07" become "3月7日", while the time
        // keeps its leading zeros.
        head_text.setText(removalOf0(may_nu)+"月"+removalOf0(day)+"日");
        time.setVisibility(View.VISIBLE);
        nu= (TextView) findViewById(R.id.nu);
        nu.setVisibility(View.VISIBLE);
        // The counter starts at 1 because the pager opens on page 0; onPageSelected rewrites it
        // after each swipe.
        nu.setText("1/"+imageList.size());
        time.setText(strList.getOperatetimeStr().substring(11, 16));
    }

//去零
    private String removalOf0(String date){
        // Only the first two characters matter. "09" gives "9" and "12" stays "12", while null or
        // "" returns "".
        if(date == null || "".equals(date)){
            date="";
        }else{
            String sustrdate=date.substring(0,1);
            if(sustrdate.equals("0")){
                date=date.substring(1,2);
            }
        }
        return date;
    }
    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        content= (TextView) findViewById(R.id.content);
        String content_te=strList.getImageremark();
        content.setText(content_te);
        article_head= (RelativeLayout) findViewById(R.id.article_head);
        rl_content= (RelativeLayout) findViewById(R.id.rl_content);
    }
    @Override
    public void initData() {
        mImageViews = new ImageView[imageList.size()];
        // Creates one placeholder view per image, so the adapter's page count matches imageList.
        for(int i=0;i<imageList.size();i++){
            final ImageView imageView= new ImageView(this);
            imageViewList.add(imageView);
        }
        viewPager.setAdapter(new EaseCasePhotoVPAdapter(EaseCasePhotoViewActivity.this, getIntent().getStringExtra("type"), imageViewList));
        viewPager.setOnPageChangeListener(this);
    }
    @Override
    public void initEvent() {
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        // The index is 1-based and wraps by the number of views; with 4 images, page 2 shows
        // "3/4". The two sizes are equal because initData builds one view per image.
        int pics = position % imageViewList.size() + 1;
        int sizeupdate=imageList.size();
        nu.setText(pics+"/"+sizeupdate);
    }
    private void setImageBackground(int selectItems) {
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Baidu Mobile Stats needs onPause and onResume called in pairs to time each page visit.
        StatService.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
    public void setContentOrNo(){
        if(bl_setOrNo){
            article_head.setVisibility(View.VISIBLE);
            // The remark panel appears only when the remark text is non-empty, while the header is
            // always shown on this branch.
            if(strList.getImageremark()==null || "".equals(strList.getImageremark()) ){
                rl_content.setVisibility(View.GONE);
            }else{
                rl_content.setVisibility(View.VISIBLE);
            }

            bl_setOrNo= false;
        }else{
            article_head.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            bl_setOrNo= true;
        }
    }
}

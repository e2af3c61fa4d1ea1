/*
 * Plays one video from a series and shows its details above four tabbed fragments. onCreate runs
 * initView, initData, the action bar and then initEvent, which sends the series-detail request. A
 * successful reply fills the shared `input` item, the title and counters, the like and favorite
 * icons and flags, and the video path. It then pushes `input` into every fragment through setData
 * and reports a click. The two onArticleSelected overloads, callbacks of the listener interfaces
 * the class implements, switch to another video the same way. Playback position is saved in
 * onPause, sought in onRestart, and exchanged with the full-screen activity through
 * onActivityResult.
 */
package com.norvitor.adrnews.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.main.article.data.ArticleStoreRequestData;
import com.norvitor.adrnews.main.article.data.ArticleStoreResponseData;
import com.norvitor.adrnews.main.article.data.SeriesItemData;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.main.data.HotVideosResponseData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.video.data.SeriesvideoList;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.video.data.UpdClickResponseData;
import com.norvitor.adrnews.video.data.VideoAgreecountResponseData;
import com.norvitor.adrnews.project.data.VideoAgreecounteRequestData;
import com.norvitor.adrnews.video.data.VideoDetailRequestData;
import com.norvitor.adrnews.video.data.VideoReplyRequestData;
import com.norvitor.adrnews.project.data.VideoSeriesDetailRequestData;
import com.norvitor.adrnews.video.data.VideoSeriesDetailResponseData;
import com.norvitor.adrnews.video.fragment.VideoAuthorFragment;
import com.norvitor.adrnews.video.fragment.VideoCommentFragment;
import com.norvitor.adrnews.video.fragment.VideoDetailFragment;
import com.norvitor.adrnews.video.fragment.VideoRecommandFragment;
import com.norvitor.adrnews.video.net.UpdClickRateNetInterface;
import com.norvitor.adrnews.video.net.VideoAgreecountNetInterface;
import com.norvitor.adrnews.video.net.VideoSeriesDetailNetInterface;
import com.norvitor.adrnews.video.net.VideoStoreNetInterface;
import com.norvitor.adrnews.video.widget.CustomMediaController;
import com.norvitor.adrnews.video.widget.CustomVideoView;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Holds the current item in `input` along with per-item like and favorite flags. The network
 * callbacks, the selection callbacks and the button handlers all read and overwrite that shared
 * state.
 */
public class VideoDetailActivity extends CommFragmentActivity implements VideoRecommandFragment.OnArticleSelectedListener, VideoAuthorFragment.AuthorListener {

    /**
     * The reply handler and storeVideo pass the literal "1" instead of this constant, so changing
     * the constant alone does not change those requests.
     */
    public static final String KNOWLEDGETYPE_VIDEO = "1";
    /**
     * Request code for startFullScreenPlayback; onActivityResult only reads the returned position
     * and playing state when this code comes back.
     */
    private static final int REQUEST_FULLSCREEN_PLAY = 1234;

    /**
     * Bound to videoView in initView. Its updates start in onResume and stop in onPause, so it
     * only refreshes while the screen is in the foreground.
     */
    private CustomMediaController controller;
    /**
     * Typed as VideoView but assigned a CustomVideoView in initView. onDestroy nulls it only if it
     * was still playing.
     */
    private VideoView videoView;
    private ViewPager viewPagerContent;
    private RadioGroup radioGroupTab;

    /**
     * Fixed order: details, recommendations, author, comments. Each index matches a tab's page
     * number, and the reply handler casts index 3 to VideoCommentFragment. Every entry must be a
     * CommFragment, because each load casts all of them to call setData.
     */
    private List<Fragment> fragments;
    private TabViewPagerAdapter mTabViewPagerAdapter;
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Installed on the pager to set isMove when a finger lifts, so the next tab change animates.
     */
    private View.OnTouchListener mOnTouchListener;

    private VideoSeriesDetailRequestData videoSeriesDetailRequestData;
    private VideoSeriesDetailNetInterface videoSeriesDetailNetInterface;

    private RelativeLayout videoReplyLayout;//评论弹出框
    private RelativeLayout store_rl;//收藏
    private RelativeLayout heartLayout;//点赞
    private RelativeLayout shareLayout;//分享

    private Button closeBtn;
    private Button replyBtn;
    /**
     * Set from outside through setWhichFloor and setReplyName and copied into each reply request.
     * Until set, they are 0 and null.
     */
    private int whichFloor;
    private String replyName;
    private EditText replyContent;

    private ImageView heart;
    private ImageView store;
    private ImageView videoImage;
    private RelativeLayout backLayout;

    /**
     * Both paths are handed to the full-screen activity. They stay null until a video has been
     * loaded through updateVideoPath and updateImagePath.
     */
    private String videoPath;
    private String image_path;
    /**
     * Milliseconds, as returned by VideoView.getCurrentPosition. Written in onPause and
     * onActivityResult, read by onRestart.
     */
    private int videoPlayPosition;
    /**
     * Passed as the smoothScroll argument of the next tab-driven page change and reset to false
     * right after. An animation therefore follows only the first tab tap after a touch on the
     * pager.
     */
    private boolean isMove = false;

    /**
     * These flags block repeat favorite and like requests. They are set from each loaded item's
     * flags and turned true when the matching request succeeds.
     */
    private boolean void_Collection = false;
    private boolean void_Praise = false;


    private UpdClickRateNetInterface updClickRateNetInterface;
    private VideoStoreNetInterface videoStoreNetInterface;
    private VideoAgreecountNetInterface videoAgreecountNetInterface;

    /**
     * Starts as a blank item. It is replaced by getVideoFromSeries, getVideo, getVideoDetail and
     * both onArticleSelected overloads, and the like, favorite, reply and click-rate requests all
     * take their id from it.
     */
    private HotVideoItemData input = new HotVideoItemData();

    /**
     * Read from the "Data" extra in initData. It must be present, because initData calls getId on
     * it right away to build the series request.
     */
    private SeriesItemData inputData;

    NorviTorProgressDialog progress;

    private TextView textViewTitle;
    private TextView textViewViewNum;
    private TextView textViewCommentNum;
    private TextView textViewLikeNum;


    private HotNetInterface hotNetInterface;


    private Intent intent;

    /**
     * Gray placeholder while loading, for an empty URI and on failure. Cover images are cached on
     * disk only, not in memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.gray).   //设置图片在下载期间显示的图片
            showImageForEmptyUri(R.color.gray) //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.color.gray) //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(false)//设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();//构建完成


    /**
     * Starts as "dd". hideVideoImage changes it to "ccc", and the nine-argument onArticleSelected
     * starts playback only after that change.
     */
    private String fist_play = "dd";

    /**
     * initEvent has to follow initData. It uses the progress dialog, the series interface and the
     * request built there, and it installs the adapter and listeners created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail);
        initView();
        initData();
        NorviTorActionBar.genMiddleNOTitleActionBar(this, "精品大师课");
        initEvent();
    }

    /**
     * Hides the cover image and marks the first play as done. This enables auto-start in the
     * nine-argument onArticleSelected.
     */
    public void hideVideoImage() {
        if (videoImage != null) {
            videoImage.setVisibility(View.GONE);
            fist_play = "ccc";
        }
    }

    /**
     * Hides the cover without touching fist_play, so auto-start on selection stays disabled.
     */
    public void isPlay() {
        videoImage.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        videoView = (CustomVideoView) findViewById(R.id.videoView);
        videoImage = (ImageView) findViewById(R.id.video_image);
        backLayout = (RelativeLayout) findViewById(R.id.back_rL);
        store_rl = (RelativeLayout) findViewById(R.id.store_rl);
        shareLayout = (RelativeLayout) findViewById(R.id.share_rl);
        heartLayout = (RelativeLayout) findViewById(R.id.heart_rl);

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewViewNum = (TextView) findViewById(R.id.textViewViewNum);
        textViewCommentNum = (TextView) findViewById(R.id.textViewCommentNum);
        textViewLikeNum = (TextView) findViewById(R.id.textViewLikeNum);

        videoReplyLayout = (RelativeLayout) findViewById(R.id.reply_dialog);
        viewPagerContent = (ViewPager) findViewById(R.id.viewPagerContent);
        radioGroupTab = (RadioGroup) findViewById(R.id.radioGroupTab);

        closeBtn = (Button) findViewById(R.id.close_btn);
        replyBtn = (Button) findViewById(R.id.reply_btn);
        replyContent = (EditText) findViewById(R.id.reply_content);

        store = (ImageView) findViewById(R.id.store);
        heart = (ImageView) findViewById(R.id.heart);

        // The controller drives videoView for play, pause and seek. It must be bound before
        // onResume calls resumeUpdate.
        controller = (CustomMediaController) findViewById(R.id.video_controller);
        controller.setMediaPlayer(videoView);


    }

    @Override
    public void initData() {
        // Every network interface is built the same way, against the base URL from HttpHelper.
        hotNetInterface = new CommRestAdapter<HotNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), HotNetInterface.class).create();
        progress = new NorviTorProgressDialog(this);

        intent = getIntent();
        inputData = (SeriesItemData) intent.getSerializableExtra("Data");

        videoSeriesDetailNetInterface = new CommRestAdapter<VideoSeriesDetailNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), VideoSeriesDetailNetInterface.class).create();
        // The user id is parsed with Long.valueOf, which throws NumberFormatException for a
        // non-numeric id. This single request object is reused by both getVideo and
        // getVideoFromSeries.
        videoSeriesDetailRequestData = new VideoSeriesDetailRequestData(Long
                .valueOf(AccountHelper.getUserInfo(VideoDetailActivity.this).getcId()), inputData.getId());

        updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), UpdClickRateNetInterface.class).create();
        videoStoreNetInterface = new CommRestAdapter<VideoStoreNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), VideoStoreNetInterface.class).create();
        videoAgreecountNetInterface = new CommRestAdapter<VideoAgreecountNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), VideoAgreecountNetInterface.class).create();


        // Maps each radio id to a page: Desc 0, Recommand 1, Author 2, Comment 3. An unknown id
        // falls through to page 0.
        mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int cur = 0;
                switch (checkedId) {
                    case R.id.radioButtonDesc:
                        cur = 0;
                        break;

                    case R.id.radioButtonRecommand:
                        cur = 1;
                        break;

                    case R.id.radioButtonAuthor:
                        cur = 2;
                        break;

                    case R.id.radioButtonComment:
                        cur = 3;
                        break;

                    default:
                        break;
                }
                // The guard stops the feedback loop with onPageSelected. Worked case: a swipe ends
                // with ACTION_UP (isMove true), the page settles on 2, and onPageSelected checks
                // the Author button. This listener then finds the current item already at 2 and
                // skips the call, so isMove stays true and the next tab tap animates.
                if (viewPagerContent.getCurrentItem() != cur) {
                    viewPagerContent.setCurrentItem(cur, isMove);
                    isMove = false;
                }
            }
        };

        fragments = new ArrayList<Fragment>();

        fragments.add(new VideoDetailFragment());
        fragments.add(new VideoRecommandFragment());
        fragments.add(new VideoAuthorFragment());
        fragments.add(new VideoCommentFragment());

        // Both the adapter and this class hold the same fragments list, so setData calls reach the
        // page instances the adapter returns.
        mTabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {


                // Reads getCurrentItem rather than the position argument. Both give the newly
                // selected page here.
                int cur = viewPagerContent.getCurrentItem();
                switch (cur) {

                    case 0:
                        radioGroupTab.check(R.id.radioButtonDesc);
                        break;
                    case 1:
                        radioGroupTab.check(R.id.radioButtonRecommand);
                        break;
                    case 2:
                        radioGroupTab.check(R.id.radioButtonAuthor);
                        break;
                    case 3:
                        radioGroupTab.check(R.id.radioButtonComment);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        // 手指抬起后，下次切换标签时带滑动动画
        mOnTouchListener = new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the pager still swipes normally.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isMove = true;
                }
                return false;
            }
        };

    }

    /**
     * Sends the current path, cover path, position and playing state to FullScreenVideoActivity.
     * Playback here is not paused first; onActivityResult later resumes from whatever position
     * comes back.
     */
    public void startFullScreenPlayback() {

        Intent intent = new Intent(VideoDetailActivity.this, FullScreenVideoActivity.class);
        intent.putExtra("PATH", videoPath);
        intent.putExtra("Image_path", image_path);
        intent.putExtra("POSITION", videoView.getCurrentPosition());
        intent.putExtra("isPlaying", videoView.isPlaying());
        startActivityForResult(intent, REQUEST_FULLSCREEN_PLAY);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if ("dd".equals(fist_play)) {
        }
        // Paired with pauseUpdate in onPause so the controller's progress updates run only while
        // visible.
        controller.resumeUpdate();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop. A pause and resume without stopping therefore keeps
        // the player where it was, without a seek.
        videoView.seekTo(videoPlayPosition);
    }

    protected void stopPlay() {
        videoView.pause();
    }

    @Override
    protected void onPause() {
        // Pausing before reading the position makes the stored value match the last frame shown.
        stopPlay();
        videoPlayPosition = videoView.getCurrentPosition();
        super.onPause();
        MobclickAgent.onPause(this);
        controller.pauseUpdate();
    }

    @Override
    public void onBackPressed() {
        // Pauses before the default back handling finishes the activity.
        stopPlay();
        super.onBackPressed();
    }


    @Override
    public void initEvent() {
        // The request is asynchronous. Until it succeeds, `input` is the blank item and the
        // fragments have received no data.
        getVideoFromSeries();

        // This listener is added alongside the one installed later with setOnPageChangeListener,
        // and both receive callbacks. This one hides the soft keyboard on every scroll step.
        viewPagerContent.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        heartLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag comes from the loaded item or a previous success. Once true, a tap only
                // shows a toast and no request is sent.
                if (void_Praise) {
                    Toast.makeText(getApplicationContext(), "您已经点赞了", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the current item id and the numeric user id.
                    videoAgreecountNetInterface.getVideoAgreecount(new JsonHttpEntity<VideoAgreecounteRequestData>
                                    (VideoDetailActivity.this, getString(R.string.id_Agreecount),
                                            new VideoAgreecounteRequestData(input.getcId(), Long.valueOf(AccountHelper.getUserInfo(VideoDetailActivity.this).getcId())),
                                            true),
                            new CommCallback<VideoAgreecountResponseData>(VideoDetailActivity.this, VideoAgreecountResponseData.class) {

                                @Override
                                public void onSuccess(int statusCode, List<Header> headers, VideoAgreecountResponseData oRet) {
                                    // Only a successful reply switches the icon and sets the flag,
                                    // so a failed request leaves the button usable for another
                                    // try.
                                    Toast.makeText(getApplicationContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                                    heart.setImageResource(R.drawable.heart_pink);
                                    void_Praise = true;

                                }

                                @Override
                                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                                    // Failure only prints to standard output; the icon and flag
                                    // stay unchanged.
                                    System.out.println("点赞失败！");

                                }


                            }
                    );
                }
            }
        });

        backLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        store_rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a successful store, or when the item loaded as a favorite, taps only show
                // a toast.
                if (void_Collection) {
                    Toast.makeText(getApplicationContext(), "您已经收藏了", Toast.LENGTH_SHORT).show();
                } else {
                    storeVideo();
                }

            }
        });

        shareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        closeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the box's layout space. The typed text is cleared so the next
                // reply starts empty.
                videoReplyLayout.setVisibility(View.INVISIBLE);
                replyContent.setText("");
            }
        });

        replyBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the reply from the current item, the floor and name set through the
                // setters, and the typed text. The comment fragment at index 3 sends it.
                VideoReplyRequestData requestData = new VideoReplyRequestData();
                requestData.setKnowledgeid(input.getcId());
                requestData.setKnowledgetype("1");
                requestData.setUserid(AccountHelper.getUserInfo(VideoDetailActivity.this).getcId());
                requestData.setReplyfloor(whichFloor);
                requestData.setInteractivecontent(replyContent.getText().toString());
                requestData.setNickname(AccountHelper.getUserInfo(VideoDetailActivity.this).getcNickname());
                requestData.setReplyNnickname(replyName);
                ((VideoCommentFragment) (fragments.get(3))).reply(requestData);
            }
        });

        // The tab and pager listeners are wired here, after initData has created them. Tab taps
        // and page changes stay in step from the first frame.
        radioGroupTab.setOnCheckedChangeListener(mOnCheckedChangeListener);
        viewPagerContent.setOnTouchListener(mOnTouchListener);
        // setAdapter comes after the touch listener, so swipes on the first page already set
        // isMove.
        viewPagerContent.setAdapter(mTabViewPagerAdapter);
        viewPagerContent.setOnPageChangeListener(mOnPageChangeListener);


    }

    public void setVideoTime() {
        int currentTime = videoView.getCurrentPosition();
        int totalTime = videoView.getDuration();

        int totalMaxProgress = 100;

        // Scales the position to 0..100. For example, 30000 ms of 120000 ms gives 30000*100/120000
        // = 25.
        int percent = currentTime * totalMaxProgress / totalTime;
        int secondaryProgress = videoView.getBufferPercentage() * totalMaxProgress;


    }

    /**
     * Stores the current item with type "1" and the user id string. On success it switches the
     * icon and sets void_Collection; failure leaves both unchanged.
     */
    private void storeVideo() {
        videoStoreNetInterface.storeArticle(new JsonHttpEntity<ArticleStoreRequestData>(VideoDetailActivity.this,
                        getString(R.string.id_storeArticle),
                        new ArticleStoreRequestData(input.getcId(), "1",
                                AccountHelper.getUserInfo(VideoDetailActivity.this).getcId()), true),
                new CommCallback<ArticleStoreResponseData>(this, ArticleStoreResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, ArticleStoreResponseData oRet) {
                        store.setImageResource(R.drawable.sc_pink);
                        Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                        void_Collection = true;

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                    }

                });
    }


    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public void hideInputMethod(View view) {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @SuppressLint("InflateParams")
    public void showReplyWindow() {
        View replyView = LayoutInflater.from(this).inflate(R.layout.view_reply_popwindow, null);
        // Sized to its content. Being focusable, the popup takes key input and closes on an
        // outside touch.
        final PopupWindow replyWindow = new PopupWindow(replyView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        replyWindow.setTouchable(true);
        replyWindow.setFocusable(true);
        // Centered over the root layout video_detail_rl, with no offset.
        replyWindow.showAtLocation((View) findViewById(R.id.video_detail_rl), Gravity.CENTER, 0, 0);

    }

    public RelativeLayout getVideoReplyLayout() {
        return videoReplyLayout;
    }

    public void setVideoReplyLayout(RelativeLayout videoReplyLayout) {
        this.videoReplyLayout = videoReplyLayout;
    }

    public int getWhichFloor() {
        return whichFloor;
    }

    /**
     * Copied into the next reply request's floor; it stays 0 until set.
     */
    public void setWhichFloor(int whichFloor) {
        this.whichFloor = whichFloor;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public EditText getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(EditText replyContent) {
        this.replyContent = replyContent;
    }


    @Override
    public void onArticleSelected(String title, String path, String getcContent, String ViewNum, String CommentNum, String LikeNum, String cSource, String cSummary, HotVideoItemData inputlist) {
        // Fills the header from the strings passed in, then converts getcContent into a playable
        // URL through HttpHelper.
        textViewTitle.setText(title);

        ImageLoader.getInstance().displayImage(path, videoImage, options);

        textViewViewNum.setText(ViewNum);
        textViewCommentNum.setText(CommentNum);
        textViewLikeNum.setText(LikeNum);

        // updateVideoPath stops any current playback before switching, so the old video never
        // keeps playing under the new title.
        updateVideoPath(HttpHelper.loadVideoHttpUrlString(this, getcContent));
        updateImagePath(path);

        // Auto-start happens only once hideVideoImage has moved fist_play off "dd". Before that,
        // the new path is loaded but not started.
        if (!"dd".equals(fist_play)) {
            videoView.start();
        }

        // Unlike the first load, both states set an icon here. This resets the outline icons left
        // by a previously liked or stored video.
        if (inputlist.getFavoritesFlag() == 0) {
            store.setImageResource(R.drawable.sc_pink_line);
            void_Collection = false;
        } else {
            store.setImageResource(R.drawable.sc_pink);
            void_Collection = true;
        }

        if ("已点赞".equals(inputlist.getAgreeFlag())) {
            heart.setImageResource(R.drawable.heart_pink);
            void_Praise = true;
        } else {
            heart.setImageResource(R.drawable.heart_pink_line);
            void_Praise = false;
        }

        // input is replaced after the flags are read from inputlist, then handed to every
        // fragment.
        input = inputlist;

        for (Fragment f : fragments) {
            ((CommFragment) f).setData(input);
        }

        // Each selection returns to the description tab.
        viewPagerContent.setCurrentItem(0);

    }

    private void updateClickRate() {

        // Reports one click for the current item, with count 1. Both results are ignored.
        updClickRateNetInterface.updClickRate(new JsonHttpEntity<UpdClickRequestData>(VideoDetailActivity.this,
                        getString(R.string.id_checkupdate),
                        new UpdClickRequestData(input.getcId(), 1), true),
                new CommCallback<UpdClickResponseData>(this, UpdClickResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, UpdClickResponseData oRet) {

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                    }

                });
    }

    private void getVideo() {
        videoSeriesDetailNetInterface.getAliPayMessage(new JsonHttpEntity<VideoSeriesDetailRequestData>(this,
                        getString(R.string.id_getvideolist), videoSeriesDetailRequestData, true),
                new CommCallback<VideoSeriesDetailResponseData>(this, VideoSeriesDetailResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, VideoSeriesDetailResponseData oRet) {
                        // Takes the first list entry as the current item and only refreshes the
                        // fragments. The header, icons and player are left as they are.
                        input = oRet.getList().get(0);

                        input.setcSeriesId(input.getcSeriesId());


                        for (Fragment f : fragments) {
                            ((CommFragment) f).setData(input);
                        }

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {


                    }

                });
    }


    private void updateVideoPath(String path) {
        // A null path is ignored, and the previous videoPath and player source stay in place.
        if (path != null) {
            videoPath = path;

            // Stopping first releases the running stream before the new path is set.
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }

            videoView.setVideoPath(path);

        }
    }

    private void updateImagePath(String path) {
        // Only records the path for the full-screen intent; the cover image itself is displayed
        // elsewhere.
        image_path = path;
    }

    /**
     * Shows a cancellable progress dialog that is dismissed in both callbacks. When the launching
     * intent's flags equal 100, the item is built from the "Data" extra and the response list is
     * not read. Otherwise the first response entry is used, and an empty or missing list is ignored.
     */
    private void getVideoFromSeries() {
        progress.show();
        // Cancellable, so the user can close the dialog while the request is pending. The
        // callbacks still run and dismiss it again.
        progress.setCancelable(true);
        videoSeriesDetailNetInterface.getAliPayMessage(new JsonHttpEntity<VideoSeriesDetailRequestData>(this,
                        getString(R.string.id_getvideolist), videoSeriesDetailRequestData, true),
                new CommCallback<VideoSeriesDetailResponseData>(this, VideoSeriesDetailResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, VideoSeriesDetailResponseData oRet) {
                        progress.dismiss();
                        if (intent.getFlags() == 100) {
                            HotVideoItemData itemData = new HotVideoItemData();
                            itemData.setcAuthor(inputData.getcAuthor());
                            // Converts the numeric flag into the same agree string the other
                            // loaders test with "已点赞". Any non-zero flag counts as liked.
                            if (inputData.getFlag() != 0) {
                                itemData.setAgreeFlag("已点赞");
                            } else {
                                itemData.setAgreeFlag("未点赞");
                            }

                            itemData.setcChargetype(inputData.getcChargetype());
                            itemData.setcClickcount(inputData.getcClickcount());
                            itemData.setcContent(inputData.getcContent());
                            itemData.setcCount(inputData.getcCount());
                            itemData.setcDepartment(inputData.getcDepartment());
                            itemData.setcDoctorid(inputData.getcDoctorid());
                            itemData.setcDuration(inputData.getcDuration());
                            itemData.setcId(inputData.getcId());
                            itemData.setcImage(inputData.getcImage());
                            itemData.setcOperator(inputData.getcOperator());
                            itemData.setcPreview(inputData.getcPreview());
                            itemData.setcPrice(inputData.getcPrice());
                            itemData.setcPublishtimeStr(inputData.getcPublishtimeStr());
                            itemData.setcReplycount(inputData.getcReplycount());
                            // The series id comes from inputData's own id, the same id sent in the
                            // series request.
                            itemData.setcSeriesId(inputData.getId());

                            itemData.setcSharesource(inputData.getcSharesource());
                            itemData.setcSource(inputData.getcSource());
                            itemData.setcState(inputData.getcState());
                            itemData.setcSummary(inputData.getcSummary());
                            itemData.setFavoritesFlag(inputData.getFavoritesFlag());
                            itemData.setcTitle(inputData.getcTitle());

                            input = itemData;

                            // Only the set states change an icon. The other branch leaves the icon
                            // as it is and just clears the flag.
                            if (inputData.getFavoritesFlag() == 0) {

                                void_Collection = false;
                            } else {
                                store.setImageResource(R.drawable.sc_pink);
                                void_Collection = true;
                            }

                            if (inputData.getFlag() != 0) {
                                heart.setImageResource(R.drawable.heart_pink);
                                void_Praise = true;
                            } else {

                                void_Praise = false;
                            }

                            textViewTitle.setText(inputData.getcTitle());

                            // The cover URL is the fixed server prefix followed directly by
                            // cImage.
                            ImageLoader.getInstance().displayImage("http://203.0.113.1:7030/common-file/upload/image" + inputData.getcImage(), videoImage, options);

                            updateVideoPath(HttpHelper.loadVideoHttpUrlString(VideoDetailActivity.this, input.getcContent()));

                            updateImagePath(inputData.getcImage());

                            textViewViewNum.setText(inputData.getcClickcount() + "");
                            textViewCommentNum.setText(inputData.getcReplycount() + "");
                            textViewLikeNum.setText(inputData.getcTime() + "");


                            updateImagePath(inputData.getcImage());
                            // The fragments get the copied item only after all UI fields have been
                            // set from inputData.
                            for (Fragment f : fragments) {
                                ((CommFragment) f).setData(input);
                            }


                        } else {

                            // An empty or missing list returns before updateClickRate, so no click
                            // is reported for that load.
                            if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
                                return;
                            }

                            input = oRet.getList().get(0);

                            // Overwrites the entry's series id with the id of the series opened
                            // from the intent.
                            input.setcSeriesId(inputData.getId());

                            if (input.getFavoritesFlag() == 0) {
                                void_Collection = false;
                            } else {
                                store.setImageResource(R.drawable.sc_pink);
                                void_Collection = true;
                            }


                            // Liked only when the agree string equals "已点赞" exactly. Any other
                            // value, including null, counts as not liked.
                            if ("已点赞".equals(input.getAgreeFlag())) {
                                heart.setImageResource(R.drawable.heart_pink);
                                void_Praise = true;
                            } else {

                                void_Praise = false;
                            }

                            textViewTitle.setText(input.getcTitle());

                            ImageLoader.getInstance().displayImage("http://203.0.113.1:7030/common-file/upload/image" + input.getcImage(), videoImage, options);

                            updateVideoPath(HttpHelper.loadVideoHttpUrlString(VideoDetailActivity.this, input.getcContent()));

                            updateImagePath(input.getcImage());

                            textViewViewNum.setText(input.getcClickcount() + "");
                            textViewCommentNum.setText(input.getcReplycount() + "");
                            textViewLikeNum.setText(input.getcTime() + "");

                            for (Fragment f : fragments) {
                                ((CommFragment) f).setData(input);
                            }

                        }

                        // Runs after either branch has replaced input, so the click is counted for
                        // the item just shown.
                        updateClickRate();

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        // Failure only closes the dialog; input stays blank and the fragments get
                        // no data.
                        progress.dismiss();
                    }

                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes and non-OK results skip the playback logic but still
        // reach super.
        if (requestCode == REQUEST_FULLSCREEN_PLAY) {
            if (resultCode == Activity.RESULT_OK) {// 全屏中相应关闭退出。
                // 从全屏播放页面获得播放位置，在主页播放
                int position = data.getIntExtra("POSITION", -1);
                boolean isPlaying = data.getBooleanExtra("isPlaying", true);

                if (isPlaying) {
                    // Playback restarts only when a position came back. The position is sought
                    // here and also stored for the next onRestart seek.
                    if (position != -1) {
                        videoView.seekTo(position);
                        videoView.start();
                        videoPlayPosition = position;
                    }
                    // The cover is hidden whenever playback is marked as running, even if no
                    // position came back.
                    videoImage.setVisibility(View.GONE);
                } else {
                    // When full-screen playback ended paused, the cover for the current item is
                    // shown again. The returned position is kept for onRestart.
                    videoImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("http://203.0.113.1:7030/common-file/upload/image" + input.getcImage(), videoImage, options);

                    videoPlayPosition = position;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onArticleSelected(SeriesvideoList seriesvideoList) {
        // Switches to a video from a series entry. Unlike the other overload, it starts playback
        // right away whatever fist_play holds.
        textViewTitle.setText(seriesvideoList.getcTitle());

        ImageLoader.getInstance().displayImage("http://203.0.113.1:7030/common-file/upload/image" + seriesvideoList.getcImage(), videoImage, options);


        updateVideoPath(HttpHelper.loadVideoHttpUrlString(this, seriesvideoList.getcContent()));

        updateImagePath(seriesvideoList.getcImage());


        // Both states set an icon, so switching away from a stored or liked video restores the
        // outline icons.
        if (seriesvideoList.getFavoritesFlag() == 0) {
            store.setImageResource(R.drawable.sc_pink_line);
            void_Collection = false;
        } else {
            store.setImageResource(R.drawable.sc_pink);
            void_Collection = true;
        }

        if ("已点赞".equals(seriesvideoList.getAgreeFlag())) {
            heart.setImageResource(R.drawable.heart_pink);
            void_Praise = true;
        } else {
            heart.setImageResource(R.drawable.heart_pink_line);
            void_Praise = false;
        }


        // The path is set a second time here. Since nothing has started yet, updateVideoPath just
        // reloads the same source without stopping anything.
        updateVideoPath(HttpHelper.loadVideoHttpUrlString(this, seriesvideoList.getcContent()));

        updateImagePath(seriesvideoList.getcImage());

        videoView.start();
        // A local item that shadows the field. Only the listed fields are copied, and the rest
        // keep their HotVideoItemData defaults.
        HotVideoItemData input = new HotVideoItemData();
        input.setAgreeFlag(seriesvideoList.getAgreeFlag());
        input.setcAuthor(seriesvideoList.getcAuthor());
        input.setcChargetype(seriesvideoList.getcChargetype());
        input.setcClickcount(seriesvideoList.getcClickcount());
        input.setcContent(seriesvideoList.getcContent());
        input.setcChargetype(seriesvideoList.getcChargetype());
        input.setcId(seriesvideoList.getcId());
        input.setcImage(seriesvideoList.getcImage());
        input.setcTitle(seriesvideoList.getcTitle());
        input.setcSummary(seriesvideoList.getcSummary());
        input.setcSeriesId(seriesvideoList.getcSeriesId());

        // The fragments receive the new item before the field is replaced, with this.input naming
        // the field past the shadowing local.
        for (Fragment f : fragments) {
            ((CommFragment) f).setData(input);
        }
        this.input = input;

        // Each selection returns to the description tab.
        viewPagerContent.setCurrentItem(0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped and released only if it is still playing at destroy time.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView = null;
        }
    }


    @SuppressLint("SdCardPath")
    private void showShare(HotVideoItemData data) {
        // The share SDK is initialised before the share dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(data.getcTitle());
        oks.setText(data.getcSummary());
        // The image and link URLs are formed from the server prefixes plus the item's cImage and
        // cContent.
        oks.setImageUrl("http://203.0.113.1:7030/common-file/upload/image" + data.getcImage());
        oks.setUrl("http://203.0.113.1:7030/common-file/upload/media/" + data.getcContent());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                System.out.println(platform.getName().toString());
                // For the platform whose name matches this literal, the share type is set to 6;
                // every other platform keeps its default parameters.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setShareType(6);

                }
            }
        });
        oks.show(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down event, the keyboard is hidden when a focused EditText exists and the
        // touch lands outside it. The event is then passed on normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false for a null or non-EditText focus, so the keyboard is only hidden for text
        // fields.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict. For an EditText at left 20, top 300 and size 200x50, right is
            // 220 and bottom is 350. A touch at (100,320) is inside and returns false; (100,400)
            // or exactly x=220 returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void getVideoDetail() {
        // The request carries inputData's cId, the user id, empty strings and zeros for the other
        // fields.
        VideoDetailRequestData detailRequestData = new VideoDetailRequestData(inputData.getcId(),
                "", 0L, 0L, 0L, "", 0, 0, AccountHelper.getUserInfo(this).getcId());

        hotNetInterface.getVideoDetail(new JsonHttpEntity<VideoDetailRequestData>(this, getString(R.string.id_getvideolist), detailRequestData, true),
                new CommCallback<HotVideosResponseData>(this, HotVideosResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, HotVideosResponseData oRet) {

                        if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
                            return;
                        }

                        // The id and content come from the response's first item. The flags,
                        // title, cover and counters come from inputData.
                        HotVideoItemData itemData = oRet.getList().get(0);
                        input = itemData;

                        if (inputData.getFavoritesFlag() == 0) {
                            void_Collection = false;
                        } else {
                            store.setImageResource(R.drawable.sc_pink);
                            void_Collection = true;
                        }

                        if ("已点赞".equals(inputData.getAgreeFlag())) {
                            heart.setImageResource(R.drawable.heart_pink);
                            void_Praise = true;
                        } else {

                            void_Praise = false;
                        }

                        textViewTitle.setText(inputData.getcTitle());

                        ImageLoader.getInstance().displayImage("http://203.0.113.1:7030/common-file/upload/image/"
                                + inputData.getcImage(), videoImage, options);

                        // The path is updated here, but image_path is not, so full screen keeps
                        // the previous cover path.
                        updateVideoPath(HttpHelper.loadVideoHttpUrlString(VideoDetailActivity.this, input.getcContent()));

                        textViewViewNum.setText(inputData.getcClickcount() + "");
                        textViewCommentNum.setText(inputData.getcReplycount() + "");
                        textViewLikeNum.setText(inputData.getcTime() + "");


                        for (Fragment f : fragments) {
                            ((CommFragment) f).setData(input);
                        }

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                    }

                });
    }

    public VideoView getVideoView() {
        // Exposes the player, which may be null after onDestroy if it was still playing.
        return videoView;
    }

    /**
     * The pages are taken straight from the shared fragments list. getItem runs only when the
     * FragmentManager holds no fragment for a position yet, so on a fresh activity the pages shown
     * are the instances that receive setData.
     */
    private class TabViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public TabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public int getCount() {

            // Always four, the size of the list built in initData.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}

/*
 * Shows one topic. It reads a specialId extra, requests that topic's detail, and on success fills
 * a header image and remark, a horizontal row of video cards and a list of at most three articles.
 * The layout is inflated by hand in onCreate and kept in view; every lookup goes through that
 * tree, and it becomes the content view only at the end of initData. The success callback sorts
 * items into articleList and videoList, which addVideoContent and addArticleContent then read, so
 * the sort has to finish before either runs. The header is sized from the screen width whether or
 * not the request succeeds.
 */
package com.norvitor.adrnews.topic;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.utils.ListViewUtil;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.adapter.ArticleListAdapter;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.topic.data.KcItemData;
import com.norvitor.adrnews.topic.data.LabelObjectData;
import com.norvitor.adrnews.topic.data.SpecialObject;
import com.norvitor.adrnews.topic.data.SubjectVideo;
import com.norvitor.adrnews.topic.data.TopicDetailRequestData;
import com.norvitor.adrnews.topic.data.TopicDetailResponseData;
import com.norvitor.adrnews.topic.net.TopicNetInterface;
import com.norvitor.adrnews.video.VideoDetailActivity;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class TopicActivity extends CommActivity {
    /**
     * Root of the hand-inflated layout; initView, the callback and the helpers all search this
     * tree instead of the activity's content.
     */
    private View view;
    private LayoutInflater inflater;
    private List<SubjectVideo> contentList = new ArrayList<>();
    private List<ArticleListItemData> subjectArticleList = new ArrayList<>();
    private LinearLayout hsvContent;
    /**
     * Filled only by the success callback, split by knowledge type. Nothing clears these lists, so
     * a repeated success would append the same items again.
     */
    private List<KcItemData> videoList = new ArrayList<>();
    private List<KcItemData> articleList = new ArrayList<>();
    /**
     * Gray is shown while loading, for an empty URI and on failure; images are cached on disk but
     * not in memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.gray) // resource or drawable
            .showImageForEmptyUri(R.color.gray) // resource or drawable
            .showImageOnFail(R.color.gray) // resource or drawable
            .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
            .build();

    private TopicNetInterface topicNetInterface;
    private TextView textViewArticleMoreView;
    private TextView topic_remark;
    private ImageView topicHead;
    private HotVideoItemData input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        // Inflated before initView because initView finds its widgets inside this tree; it is
        // attached as content later, in initData.
        view = inflater.inflate(R.layout.activity_subject, null);
        NorviTorActionBar.genMiddleIconActionBar(this);
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        textViewArticleMoreView = (TextView) view.findViewById(R.id.textViewArticleMoreView);
        topic_remark = (TextView) view.findViewById(R.id.topic_remark);
        topicHead = (ImageView) view.findViewById(R.id.subject_head);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, which is still sent in the request as the topic id.
        long specialId = intent.getLongExtra("specialId", 0);
        input = new HotVideoItemData ();

        topicNetInterface = new CommRestAdapter<TopicNetInterface>(TopicActivity.this, HttpHelper.loadBaseHttpUrl
                (TopicActivity.this), TopicNetInterface.class).create();
        topicNetInterface.getTopicDetail(
                new JsonHttpEntity<>(this, getString(R.string.id_gettopiclist), new TopicDetailRequestData(specialId),
                        true),
                new CommCallback<TopicDetailResponseData>(TopicActivity.this, TopicDetailResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, final TopicDetailResponseData oRet) {
                        if (oRet != null) {
                            // Nothing is shown unless the list is non-empty and the special header
                            // object is present. A topic with no items therefore leaves the
                            // remark, image, video row and article list empty.
                            if (oRet.getList() != null && !oRet.getList().isEmpty() && oRet.getSpecial() != null) {
                                SpecialObject special = oRet.getSpecial();
                                List<KcItemData> topicItem = oRet.getList();
                                topic_remark.setText(special.getcRemark());
                                // The header URL is plain concatenation of a fixed server prefix
                                // and the image path; video cards use the same prefix plus an
                                // upload/image segment.
                                ImageLoader.getInstance().displayImage( "http://203.0.113.10:7050/common-file/" +special.getcImage(), topicHead, options);
                                for (int i = 0; i < topicItem.size(); i++) {
                                    KcItemData kcItem = topicItem.get(i);
                                    // Type "0" goes to the article list and "1" to the video list;
                                    // any other value goes into neither, and a null type throws
                                    // NullPointerException at equals.
                                    if (topicItem.get(i).getKcKnowledgetype().equals("0")) {
                                        articleList.add(kcItem);
                                    } else if (topicItem.get(i).getKcKnowledgetype().equals("1")) {
                                        videoList.add(kcItem);
                                    }
                                }
                                // Runs after the sort loop because it reads videoList.
                                addVideoContent();
                                //set ArticleListData

                                final List<ArticleListItemData> list = addArticleContent();

                                ArticleListAdapter articleListAdapter = new ArticleListAdapter(TopicActivity.this, list);
                                ListView listView = (ListView) view.findViewById(R.id.subject_article_listView);
                                listView.setAdapter(articleListAdapter);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(TopicActivity.this, ArticleDetailActivity.class);
                                        // The whole item goes to the detail screen under the key
                                        // article, unlike SubjectArticleListActivity, which passes
                                        // cId and cContent.
                                        intent.putExtra("article", (Serializable) list.get(position));
                                        startActivity(intent);

                                    }
                                });
                                ListViewUtil.setListViewHeightBasedOnChildren(listView);

                            }
                        }
                    }

                    // Failures are ignored and the page keeps only its header sizing.
                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError
                            retrofitError) {

                    }
                }
        );
        // Runs straight after the request is issued, independent of its outcome.
        addHeadImageView();
        setCommContentView(view);
    }

    @Override
    public void initEvent() {
        textViewArticleMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article list screen with no extras, so that screen does not know which
                // topic was showing.
                turnTo(SubjectArticleListActivity.class);
            }
        });

    }

    protected void setData() {
        final ArticleListAdapter articleListAdapter = new ArticleListAdapter(this, subjectArticleList);
        final ListView listView = (ListView) view.findViewById(R.id.subject_article_listView);
        listView.setAdapter(articleListAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(listView);

    }

    /**
     * Converts the first three entries of articleList, or fewer if there are fewer. With five
     * articles the loop builds three items and breaks at i = 3; with two it builds two. Only
     * title, summary, image, content and label names are copied.
     */
    protected List<ArticleListItemData> addArticleContent() {
        List<ArticleListItemData> articleItemList = new ArrayList<>();
        for (int i = 0; i < articleList.size(); i++) {
            if (i < 3) {
                ArticleListItemData articleItem = new ArticleListItemData();
                articleItem.setcTitle(articleList.get(i).getKcTitle());
                articleItem.setcSummary(articleList.get(i).getKcKnowledgeSummary());
                articleItem.setcImage(articleList.get(i).getKcKnowledgeImage());
                articleItem.setcContent(articleList.get(i).getKcContent());
                List<com.norvitor.adrnews.main.article.data.LabelList> labelList = new ArrayList<>();

                //标签集合
                for (int j = 0; j < articleList.get(i).getLabelBeanList().size(); j++) {
                    com.norvitor.adrnews.main.article.data.LabelList label = new com.norvitor.adrnews.main.article
                            .data.LabelList();
                    label.setLabelName(articleList.get(i).getLabelBeanList().get(j).getLabelName());
                    labelList.add(label);
                }
                articleItem.setLabelList(labelList);

                articleItemList.add(articleItem);
            } else
                break;
        }
        return articleItemList;
    }

    protected void addVideoContent() {
        // Taken from the field view before the loop, because the loop's local view shadows it from
        // then on.
        LinearLayout videoLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
        // Unlike articles, every video gets a card; there is no limit.
        for (final KcItemData video : videoList) {
            // This local view is the card, so the lookups below search the card, not the page.
            View view = inflater.inflate(R.layout.view_subject_video_item, null);
            TextView title = (TextView) view.findViewById(R.id.subject_video_title);
            TextView seen = (TextView) view.findViewById(R.id.subject_video_seen);
            TextView author = (TextView) view.findViewById(R.id.subject_video_author);
            TextView address = (TextView) view.findViewById(R.id.subject_video_address);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageViewHotVideo);
            ImageLoader.getInstance().displayImage("http://203.0.113.10:7050/common-file/upload/image/" + video
                    .getKcKnowledgeImage(), imageView, options);

            title.setText(video.getKcTitle());
            // Appending an empty string makes the count a String, so the CharSequence form of
            // setText is used.
            seen.setText(video.getKcClickcount() + "");
            author.setText(video.getKcAuthor());
            address.setText("");

            // Each card gets a fresh object, captured by its own click listener, so each card
            // opens its own video. It shadows the field of the same name.
            final HotVideoItemData input = new HotVideoItemData();
            input.setcTitle(video.getKcTitle());
            input.setcClickcount(video.getKcClickcount());
            input.setcSummary(video.getKcKnowledgeSummary());
            input.setcContent(video.getKcContent());
            input.setcAuthor(video.getKcAuthor());
            input.setcImage(video.getKcKnowledgeImage());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(TopicActivity.this, VideoDetailActivity.class);
                    i.putExtra("Data", input);
                    turnTo(VideoDetailActivity.class , i);
                }
            });
            videoLayout.addView(view);
        }
    }

    /**
     * Sets the header to the full screen width and three fifths of that in height, keeping a 5:3
     * shape before any image arrives.
     */
    protected void addHeadImageView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Multiplying before dividing keeps precision in integer math: a width of 1082 gives 3246
        // / 5 = 649, while 1082 / 5 * 3 would give 648.
        int height = 3 * width / 5;

        // This is the same view as topicHead, so the loaded header image takes these bounds.
        ImageView head = (ImageView) view.findViewById(R.id.subject_head);
        head.setBackgroundColor(getResources().getColor(R.color.common_color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        head.setLayoutParams(params);
    }

}

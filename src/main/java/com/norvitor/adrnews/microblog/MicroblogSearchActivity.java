/*
 * Lets the user pick a set of labels, starting from the labelList extra and returning the result
 * when the action bar's right button is pressed. Three areas are filled from the local label
 * database: up to ten random hot labels, matches for the search text, and the current selection.
 * Tapping a gray label adds it unless a label with the same labelId is already chosen, and tapping
 * a pink selected label removes it. Every area is laid out by whenEditTextChanged, which needs
 * measured widths, so the first fills wait for a global layout pass.
 */
package com.norvitor.adrnews.microblog;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateResponseData;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.main.article.net.ArticleLabelSearchNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MicroblogSearchActivity extends CommActivity {

    private EditText search;
    private ViewGroup container;
    private ViewGroup hotLabel;
    private ViewGroup alreadyAdd;
    private TextView search_none;

    /**
     * Both margins come from the same dimension; itemMargins is the gap after each label and is
     * also charged against a row's free width, and lineMargins is the top gap above every row
     * after the first.
     */
    private int itemMargins;
    private int lineMargins;

    private DatabaseHelper helper;
    private CheckDateUpdateRequestData checkDateUpdateRequestData;

    private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;
    /**
     * The selection, which the click handlers change and which is sent back whole; the cast to
     * Serializable works because ArrayList implements it.
     */
    private List<LabelList> list=new ArrayList<>();
    LayoutInflater layoutInflater;
    private View view;

    /**
     * The layout listeners stay registered and fire on every later layout, so these flags limit
     * each first fill to a single run.
     */
    private boolean isHotFirst=true;
    private boolean isAlreadyFirst=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater= LayoutInflater.from(this);
        // Inflated without a parent so it can be passed to setCommContentView; initView finds its
        // children through this view.
        view=layoutInflater.inflate(R.layout.activity_micro_label_search,null);
        NorviTorActionBar.genMiddleTitleRightBtnActionBar(this, "添加标签", "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no labels selected the screen stays open and a toast asks for a label.
                if (!list.isEmpty()){
                    Intent intent=new Intent();
                    intent.putExtra("label",(Serializable)list);
                    // The caller receives result code 2 with the selection under the label extra.
                    setResult(2,intent);
                    finish();
                }else showToast("请添加标签");
            }
        });

        setCommContentView(view);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        search= (EditText) view.findViewById(R.id.search_editText);
        container= (ViewGroup) view.findViewById(R.id.searchResult);
        hotLabel= (ViewGroup) view.findViewById(R.id.hot_label);
        search_none= (TextView) view.findViewById(R.id.search_none);
        alreadyAdd= (ViewGroup) view.findViewById(R.id.already_add);
    }

    @Override
    public void initData() {
       Intent intent=getIntent();
        // The caller must send labelList; without it temp is null and addAll throws a
        // NullPointerException.
        List<LabelList> temp= (List<LabelList>) intent.getSerializableExtra("labelList");
        list.addAll(temp);
        helper=DatabaseHelper.getInstance(this);
        itemMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
        lineMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);

    }

    @Override
    public void initEvent() {
        final ViewTreeObserver viewTreeObserver1=hotLabel.getViewTreeObserver();
        // Widths measure zero until the first layout, so the hot labels are drawn from this
        // callback rather than directly in initEvent.
        viewTreeObserver1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isHotFirst){
                    queryRandomLabel();
                    isHotFirst=false;
                }
            }
        });
        final ViewTreeObserver viewTreeObserver2=alreadyAdd.getViewTreeObserver();
        viewTreeObserver2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isAlreadyFirst){
                    if (!list.isEmpty()) {
                        // Shows the labels that came in with the intent as already selected.
                        whenEditTextChanged(list,alreadyAdd,true);
                    }
                    isAlreadyFirst=false;
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change clears the results and rebuilds them from a fresh database query,
                // so old matches never stay on screen.
                container.removeAllViews();
                if (!search.getText().toString().trim().equals("")) {
                    List<LabelList> searchValuelist = helper.findByTheLabel("labelName",search.getText().toString().trim());
                    if (searchValuelist.size() == 0 || searchValuelist == null) {
                        search_none.setVisibility(View.VISIBLE);

                    } else {
                        search_none.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        whenEditTextChanged(searchValuelist, container, false);
                    }
                } else {
                    // Blank or spaces-only text hides the result area and shows the no-result
                    // text.
                    search_none.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private List<LabelList> queryRandomLabel(){
        List<LabelList> query=helper.queryAll();
        List<LabelList> containerList=new ArrayList<>();
        // Hot labels follow the random order, not table order; with 30 rows and draws 4, 41, 12
        // and so on, row 4 comes first and 41 is dropped.
        List<Integer> random=getRandom();
        for (Integer i:random
             ) {
            // Indices go up to 49. Indices beyond the label table's size are skipped.
            if (i < query.size()) {
                containerList.add(query.get(i));
            }
        }
        whenEditTextChanged(containerList,hotLabel,false);
        return containerList;
    }
    private List<Integer> getRandom(){
        Random r=new Random();
        List<Integer> list=new ArrayList<>();
        // Draws from 0 to 49 until ten distinct values are collected; the contains check rejects
        // repeats, and the loop ends because 50 distinct values exist.
        while (list.size()<10){
            int i=r.nextInt(50);
            if (!list.contains(i)){
                list.add(i);
                System.out.println(i);
            }
        }
        return list;
    }

    protected void getLabels(){
        articleLabelSearchNetInterface.getLabels(
                new JsonHttpEntity<>(this, getString(R.string.id_checkDataUpdate), checkDateUpdateRequestData, false),
                new CommCallback<CheckDateUpdateResponseData>(this, CheckDateUpdateResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, CheckDateUpdateResponseData oRet) {
                        if (oRet==null||oRet.getLabel()==null) return;
                        if (oRet.getLabel().isEmpty()){

                        }

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                    }
                }
        );

    }
    private void putIntoDatabase(List<LabelList> data){
        for (LabelList bean:data
             ) {
            // The id is set on the caller's own objects, so the passed list is changed as well
            // before each insert.
            bean.setId(0L);
            helper.insert(bean);
        }
    }


    /**
     * Flows the labels into horizontal rows that fit the container's inner width. The margin reset
     * reads the last child of a row and skips a row that is empty. Inside the click
     * handlers, list means the activity's selection field, not this parameter.
     */
    private void whenEditTextChanged(List<LabelList> list,ViewGroup viewGroup,boolean isAlready){

        // Inner width available for labels; for example, a 720 pixel wide group with 16 pixels of
        // padding on each side gives 688.
        int containerWidth = viewGroup.getMeasuredWidth() - viewGroup.getPaddingRight()
                - viewGroup.getPaddingLeft();
        LayoutInflater mInflater = getLayoutInflater();
        Paint paint = new Paint();
        // Sample item, inflated from the item layout, used to measure padding and text size
        TextView sampleTv = (TextView) mInflater.inflate(
                R.layout.view_label_item, null);
        sampleTv.setBackgroundResource(R.drawable.system_background_gray);
        // Left and right compound padding of one label; added to the measured text width, it
        // estimates how wide each label will render.
        int padding = sampleTv.getCompoundPaddingLeft()
                + sampleTv.getCompoundPaddingRight();
        ViewGroup.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) textParams).setMargins(0, 0,
                itemMargins, 0);
        // Uses the item layout's text size so that measureText matches the width the label text
        // will take.
        paint.setTextSize(sampleTv.getTextSize());
        LinearLayout lineLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineLayout.setLayoutParams(layoutParams);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The first row gets plain params with no top margin; later rows share lineParams.
        viewGroup.addView(lineLayout);

        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(0, lineMargins, 0, 0);
        int lineWidth = containerWidth;

        for (int i=0; i<list.size(); ++i) {
            String tmp = list.get(i).getLabelName();
            long labelId = list.get(i).getLabelId();
            float tvWidth = paint.measureText(tmp) + padding;
            // Worked case with 688 free and itemMargins 16: a 200 wide label fits and leaves 472,
            // and a 300 wide one leaves 156. A 160 wide label then no longer fits, so it starts a
            // new row, which resets to 688 and leaves 512. A label exactly as wide as the space
            // left also starts a new row.
            if (lineWidth > tvWidth) {
                if (isAlready){
                    addAlreadyItemView(mInflater, lineLayout, textParams, tmp, labelId,list.get(i));
                }
                else addItemView(mInflater, lineLayout, textParams, tmp, labelId,list.get(i));
            } else {
                // Before a new row starts, the finished row's last label loses its right margin so
                // it can sit against the edge.
                resetTextViewMarginsRight(lineLayout);
                lineLayout = new LinearLayout(MicroblogSearchActivity.this);
                lineLayout.setLayoutParams(lineParams);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                if (isAlready){
                    addAlreadyItemView(mInflater, lineLayout, textParams, tmp, labelId,list.get(i));
                }
                else addItemView(mInflater, lineLayout, textParams, tmp, labelId,list.get(i));
                viewGroup.addView(lineLayout);
                lineWidth = containerWidth;
            }
            // Adding 0.5 before the int cast rounds the remaining width to the nearest pixel, and
            // then the gap after the label is subtracted.
            lineWidth = (int) (lineWidth - tvWidth + 0.5f) - itemMargins;
        }
        // The last row also needs its trailing margin removed.
        resetTextViewMarginsRight(lineLayout);
    }
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        if (viewGroup.getChildCount() == 0) {
            return;
        }
        // Every child is a TextView added by addItemView or addAlreadyItemView, so this cast
        // holds. A new params object is used because all labels share textParams, and changing
        // that object would strip the margin from every label.
        TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup
                .getChildCount() - 1);
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tempTextView.setLayoutParams(l);
    }
    private void addAlreadyItemView(LayoutInflater mInflater,
                                    ViewGroup lineLayout, ViewGroup.LayoutParams tvLayoutParams, String tmp,
                                    long labelId,final LabelList label) {
        final TextView tvItem = (TextView) mInflater.inflate(
                R.layout.view_label_item, null);
        // A pink background and the common text color mark a label as selected.
        tvItem.setBackgroundResource(R.drawable.system_background_pink);
        tvItem.setTextColor(getResources().getColor(R.color.common_color));
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the activity's selection field; the selected area is cleared and flowed
                    // again, and it stays empty once the last label is removed.
                    list.remove(label);
                    alreadyAdd.removeAllViews();
                    if (!list.isEmpty()){
                        whenEditTextChanged(list,alreadyAdd,true);
                    }
                }
            });
        tvItem.setText(tmp);
        lineLayout.addView(tvItem, tvLayoutParams);
    }
    private void addItemView(LayoutInflater mInflater,
                             ViewGroup lineLayout, ViewGroup.LayoutParams tvLayoutParams, String tmp,
                                long labelId,final LabelList label) {
        final TextView tvItem = (TextView) mInflater.inflate(
                R.layout.view_label_item, null);
        tvItem.setBackgroundResource(R.drawable.system_background_gray);
        tvItem.setTag(0);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag=false;
                // Duplicates are found by labelId, so a search result with the same id as a label
                // from the intent counts as already chosen even when it is a different object.
                for (LabelList l:list) {
                    if (l.getLabelId()==label.getLabelId()){
                        flag=true;
                        showToast("已选择此标签");
                        break;
                    }
                }
                if (!flag) {
                    list.add(label);
                    alreadyAdd.removeAllViews();
                    // The whole selection is flowed again from scratch, since the area was just
                    // cleared.
                    whenEditTextChanged(list,alreadyAdd,true);
                }
            }
        });

        tvItem.setText(tmp);
        lineLayout.addView(tvItem, tvLayoutParams);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

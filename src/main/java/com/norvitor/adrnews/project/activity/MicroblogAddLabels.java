/*
 * Lets the user build a set of labels and return it to the calling screen. The selection `list`
 * starts from the caller's "labelList" extra and is mirrored tag for tag in alreadyAdd. Labels can
 * be added from a random sample of stored labels (hotLabel) or from a database search run as the
 * user types (searchResult). Both paths refuse a label whose id is already selected. Tapping a
 * selected tag removes it, and the done button returns the selection with result code 2, refusing
 * an empty one.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MicroblogAddLabels extends CommActivity{
    private EditText search;
    private TagContainerLayout hotLabel;
    private TextView search_none;
    private TagContainerLayout alreadyAdd;
    private TagContainerLayout searchResult;
    /**
     * Kept in the same order as the tags in alreadyAdd, so a tapped tag's index is also its index
     * here; every add and remove updates both together.
     */
    private List<LabelList> list = new ArrayList<LabelList>();
    private boolean isHotFirst = true;
    private boolean isAlreadyFirst = true;
    private DatabaseHelper helper ;
    private View view;
    LayoutInflater layoutInflater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        view = layoutInflater.inflate(R.layout.activity_add_labels_2_0, null);
        setCommContentView(view);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }
    private void initHeadBar(){
        RelativeLayout back=(RelativeLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MicroblogAddLabels.this.finish();
            }
        });
        TextView headText = (TextView)findViewById(R.id.head_text);
        headText.setText("添加标签");
        TextView rightButton = (TextView)findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifInputAliveThenHide();
                // An empty selection only shows a toast and the screen stays open. Otherwise the
                // list is returned under "label" with result code 2.
                if (!list.isEmpty()){
                    Intent intent = new Intent();
                    intent.putExtra("label",(Serializable)list);
                    setResult(2,intent);
                    finish();
                }else {
                    showToast("请添加标签");
                }
            }
        });
    }
    @Override
    public void initView(){
        search = (EditText)view.findViewById(R.id.search_editText);
        hotLabel = (TagContainerLayout)view.findViewById(R.id.hot_label);
        search_none = (TextView)view.findViewById(R.id.search_none);
        alreadyAdd = (TagContainerLayout)view.findViewById(R.id.already_add);
        searchResult = (TagContainerLayout)view.findViewById(R.id.searchResult);
    }
    @Override
    public void initData(){
        Intent intent = getIntent();
        // The caller must supply a list under "labelList"; a missing extra makes addAll throw.
        // These labels are drawn as already selected by showSelected.
        list.addAll((List<LabelList>) intent.getSerializableExtra("labelList"));
        helper = DatabaseHelper.getInstance(this);
        // An empty label table only raises a toast, and the screen still opens; showHistory then
        // produces no hot labels.
        if (helper.queryAll().isEmpty()){
            showToast("未能获取到标签信息，请退出应用重新进入再获取");
        }
    }
    @Override
    public void initEvent(){
        showHistory();
        showSelected();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change clears the previous results. For non-blank trimmed text, it
                // queries the database by labelName again.
                searchResult.removeAllTags();
                if (!search.getText().toString().trim().equals("")){
                    final List<LabelList> myList = helper.findByTheLabel("labelName",search.getText().toString().trim());
                    if (myList.size() != 0 && myList != null){
                        //查询到相关标签，将结果显示出来
                        search_none.setVisibility(View.GONE);
                        searchResult.setVisibility(View.VISIBLE);
                        for (LabelList label : myList){
                            searchResult.addTag(label.getLabelName());
                        }
                        //为结果标签添加点击监听，点击后将标签添加到已添加列表中
                        searchResult.setOnTagClickListener(new TagView.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position, String text) {
                                boolean flag = false;
                                for (LabelList l : list){
                                    if (l.getLabelId() == myList.get(position).getLabelId()){
                                        flag = true;
                                        showToast("已选择此标签");
                                        break;
                                    }
                                }
                                if (flag == false){
                                    list.add(myList.get(position));
                                    // Adding to list and alreadyAdd together keeps them
                                    // index-aligned for removal in showSelected.
                                    alreadyAdd.addTag(myList.get(position).getLabelName());
                                }

                            }

                            @Override
                            public void onTagLongClick(int position, String text) {

                            }
                        });
                    }else {
                        //输入内容后未能搜索出相关标签，提示未搜索到
                        search_none.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Blank input hides the results container. When a search finds nothing, the
                    // container stays visible, but it was emptied at the top of this method.
                    search_none.setVisibility(View.VISIBLE);
                    searchResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void showHistory(){
        // Any exception from sampling, such as a modulo by zero when the table is empty, is
        // printed before any tag is added, leaving the hot area empty.
        try {
            // Up to ten distinct random labels taken from the first 50 database rows.
            final List<LabelList> labels = queryRandomLabel();
            for (LabelList label : labels ){
                hotLabel.addTag(label.getLabelName());
            }
            hotLabel.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    boolean flag = false;
                    for (LabelList l : list){
                        // The same duplicate check as for search results: a label whose id is
                        // already selected is not added twice.
                        if (l.getLabelId() == labels.get(position).getLabelId()){
                            flag = true;
                            showToast("已选择此标签");
                            break;
                        }
                    }
                    if (flag == false){
                        list.add(labels.get(position));
                        alreadyAdd.addTag(labels.get(position).getLabelName());
                    }
                }

                @Override
                public void onTagLongClick(int position, String text) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showSelected(){
        for (LabelList label : list){
            alreadyAdd.addTag(label.getLabelName());
        }
        alreadyAdd.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Removes by position from both the list and the tag view, relying on their shared
                // order; tapping the third tag removes list element 2.
                list.remove(list.get(position));
                alreadyAdd.removeTag(position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
    }
    private List<LabelList> queryRandomLabel() throws Exception{
        // Reads every stored label; only indexes 0 to 49 can be drawn, so rows beyond the fiftieth
        // never appear.
        List<LabelList> list = helper.queryAll();
        List<LabelList> containerList = new ArrayList<>();
        List<Integer> randomList = getRandom();
        for (Integer i : randomList){
            // The modulo keeps indexes in range for short tables. For example, with 30 rows the
            // draws 7 and 37 both pick row 7, the contains check keeps it once, and fewer than ten
            // labels come back.
            LabelList label = list.get(i % list.size());
            if (!containerList.contains(label)){
                containerList.add(label);
            }
        }
        return containerList;
    }
    /**
     * Draws until it holds ten distinct values from 0 to 49; the range has 50 values, so the loop
     * always ends.
     */
    private List<Integer> getRandom (){
        Random r = new Random();
        List<Integer> randomList = new ArrayList<Integer>();
        while (randomList.size() < 10){
            int i = r.nextInt(50);
            if (randomList.contains(i) == false){
                randomList.add(i);
            }
        }
        return randomList;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Page pause and resume are reported to StatService in step with the activity lifecycle.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}

/*
 * Lets the user build a set of labels and return it to the calling screen. The shared `list`
 * starts with the labels passed in the intent. Labels can be added by tapping a random "hot" label
 * loaded from the local database, or a search result that updates on every keystroke. Tapping a
 * label in the already-added area removes it. Each change redraws that area. Labels are placed by
 * a hand-made wrapping layout that needs measured container widths, so the first hot and
 * already-added passes wait for global layout. "完成" returns the selection with result code 2.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.db.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 微博添加标签
 * 添加了一个label选择后，在已添加区域显示选择出来的label
 */
public class MicroblogAddLabels_2_0 extends CommActivity {

    /**
     * The current selection, shared by the Done button, the already-added area and both item click
     * handlers; it is the only list returned.
     */
    private List<LabelList> list = new ArrayList<>();
    private EditText search;
    private TextView search_none;
    private DatabaseHelper helper;
    LayoutInflater layoutInflater;

    private ViewGroup container;
    private ViewGroup hotLabel, alreadyAdd;

    private View view;

    /**
     * onGlobalLayout can fire many times; these flags limit the first hot-label and already-added
     * passes to one run each.
     */
    private boolean isHotFirst = true;
    private boolean isAlreadyFirst = true;

    private int itemMargins;
    private int lineMargins;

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

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.head_text)).setText("添加标签");
        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is never returned; the user gets a toast and stays on the
                // screen.
                if (!list.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("label", (Serializable) list);
                    setResult(2, intent);
                    finish();
                } else {
                    showToast("请添加标签");
                }
            }
        });
    }

    @Override
    public void initView() {
        search = (EditText) view.findViewById(R.id.search_editText);
        container = (ViewGroup) view.findViewById(R.id.searchResult);
        hotLabel = (ViewGroup) view.findViewById(R.id.hot_label);
        search_none = (TextView) view.findViewById(R.id.search_none);
        alreadyAdd = (ViewGroup) view.findViewById(R.id.already_add);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The launching intent must carry a List of LabelList under "labelList"; a missing extra
        // makes addAll throw.
        list.addAll((List<LabelList>) intent.getSerializableExtra("labelList"));

        helper = DatabaseHelper.getInstance(this);

        itemMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
        lineMargins = getResources().getDimensionPixelSize(R.dimen.dimen8dp);

        // An empty label table only shows a warning. The hot-label pass then fails with no label to
        // lay out, and the layout listener catches that exception.
        if (helper.queryAll().isEmpty()) {
            showToast("未能获取到标签信息，请退出应用重新进入再获取");
        }
    }

    @Override
    public void initEvent() {
        // whenEditTextChanged sizes rows from getMeasuredWidth, which is zero before layout, so
        // the first placement runs in a global layout listener.
        hotLabel.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (isHotFirst) {
                                    try {
                                        queryRandomLabel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isHotFirst = false;
                                }
                            }
                        });

        alreadyAdd.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (isAlreadyFirst) {
                                    // The empty check matters because whenEditTextChanged fails on
                                    // an empty list, when it resets the margin of a row with no
                                    // children.
                                    if (!list.isEmpty()) {
                                        whenEditTextChanged(list, alreadyAdd, true);
                                    }
                                    isAlreadyFirst = false;
                                }
                            }
                        });

        search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Results are rebuilt from scratch on every change, so earlier rows never stack
                // up.
                container.removeAllViews();
                if (!search.getText().toString().trim().equals("")) {
                    // Each change queries the database by the "labelName" column with the trimmed
                    // text.
                    List<LabelList> labelLists = helper.findByTheLabel("labelName", search.getText().toString().trim());
                    if (labelLists.size() != 0 && labelLists != null) {
                        search_none.setVisibility(View.GONE);
                        container.setVisibility(View.VISIBLE);
                        whenEditTextChanged(labelLists, container, false);
                    } else {
                        search_none.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Clearing the text hides the results area and shows the search_none view.
                    search_none.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * With at least 50 stored labels, indices up to 49 are read. With fewer, up to ten labels are
     * picked at random from all stored labels.
     */
    private List<LabelList> queryRandomLabel() throws Exception {
        List<LabelList> list = helper.queryAll();
        List<LabelList> containerList = new ArrayList<>();
        // For example, with 30 stored labels, a shuffled copy gives 10 labels; with 7 stored
        // labels, all 7 are used in random order.
        if (list.size() < 50) {
            List<LabelList> shuffled = new ArrayList<>(list);
            Collections.shuffle(shuffled);
            containerList.addAll(shuffled.subList(0, Math.min(10, shuffled.size())));
        } else {
            List<Integer> radomList = getRandom();
            for (Integer i : radomList) {
                containerList.add(list.get(i));
            }
        }
        whenEditTextChanged(containerList, hotLabel, false);
        return containerList;
    }

    private List<Integer> getRandom() {
        Random random = new Random();
        List<Integer> randomList = new ArrayList<>();
        // Draws values in [0, 50) and keeps only new ones until there are ten, so the result holds
        // ten distinct indices. The loop always ends because 50 values are enough.
        while (randomList.size() < 10) {
            int i = random.nextInt(50);
            if (!randomList.contains(i))
                randomList.add(i);
        }
        return randomList;
    }

    /**
     * 将数据插入本地数据库
     */
    private void putIntoDatabase(List<LabelList> labelLists) {
        for (LabelList bean : labelLists) {
            bean.setId(0L);
            helper.insert(bean);
        }
    }

    private void whenEditTextChanged(List<LabelList> list, ViewGroup container, boolean isAlready) {
        // Usable width is the measured width minus horizontal padding; rows are packed against
        // this figure.
        int containerWidth = container.getMeasuredWidth() - container.getPaddingRight() - container.getPaddingLeft();

        LayoutInflater layoutInflater = getLayoutInflater();
        Paint paint = new Paint();
        TextView tvTip = (TextView) layoutInflater.inflate(R.layout.view_search_item, null);
        // Each label's width is its measured text plus the TextView's left and right compound
        // padding.
        int padding = tvTip.getCompoundPaddingLeft() + tvTip.getCompoundPaddingRight(); // 一次字的内容外加两侧的padding值
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0, 0, this.itemMargins, 0);
        paint.setTextSize(tvTip.getTextSize());

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, this.lineMargins, 0, 0);

        int remainWidth = containerWidth; // 初始化剩余宽度

        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i).getLabelName();
            final long labelId = list.get(i).getLabelId();
            float textWidth = paint.measureText(text) + padding; // 获取每个标签的宽度

            // A label stays on the current row if the row is empty or still has room. Example:
            // width 300, margin 8, labels 100, 120 and 90 wide. 100 is placed, leaving
            // (int)(200.5)−8=192. 192−8=184>120, so 120 is placed, leaving (int)(72.5)−8=64.
            // 64−8=56 is not above 90, so 90 starts a new row.
            if (layout.getChildCount() == 0 || remainWidth - this.itemMargins > textWidth) {
                if (isAlready) {
                    addAlreadyItemView(layoutInflater, layout, tvParams, text, labelId, list.get(i));
                } else {
                    addItemView(layoutInflater, layout, tvParams, text, labelId, list.get(i));
                }
                remainWidth = (int) (remainWidth - textWidth + 0.5f) - this.itemMargins;
            } else {
                // Before a new row starts, the finished row's last item loses its right margin, so
                // rows do not end with spare space.
                resetTextViewMarginsRight(layout);
                layout = new LinearLayout(this);
                layout.setLayoutParams(params);
                layout.setOrientation(LinearLayout.HORIZONTAL);

                if (isAlready) {
                    addAlreadyItemView(layoutInflater, layout, tvParams, text, labelId, list.get(i));
                } else {
                    addItemView(layoutInflater, layout, tvParams, text, labelId, list.get(i));
                }
                // The new row's remaining width starts from the full width minus the label that
                // opens it; in the example, (int)(210.5)−8=202.
                remainWidth = (int) (containerWidth - textWidth + 0.5f) - this.itemMargins;
                // The first row is added to the container at the start. Later rows are added only
                // after their first label, and they share params with a lineMargins top margin.
                container.addView(layout);
            }
        }
        resetTextViewMarginsRight(layout);
    }

    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        // A row with no children gives null here and throws. This happens when whenEditTextChanged
        // gets an empty list.
        TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tempTextView.setLayoutParams(params);
    }

    /**
     * 已经添加标签显示
     */
    private void addAlreadyItemView(LayoutInflater layoutInflater, ViewGroup parentLayout,
                                    ViewGroup.LayoutParams params, String content, final long id, final LabelList label) {
        TextView tvItem = (TextView) layoutInflater.inflate(R.layout.view_search_item, null);
        tvItem.setTextColor(getResources().getColor(R.color.selected_label));
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove drops this label object from the shared selection; the whole area is
                // then cleared and redrawn.
                list.remove(label);
                alreadyAdd.removeAllViews();
                // Redrawing is skipped when nothing is left, since laying out an empty list
                // throws.
                if (!list.isEmpty()) {
                    whenEditTextChanged(list, alreadyAdd, true);
                }
            }
        });
        tvItem.setText(content);
        parentLayout.addView(tvItem, params);
    }

    /**
     * 添加标签选择
     */
    private void addItemView(LayoutInflater layoutInflater, final ViewGroup parentLayout, ViewGroup.LayoutParams params,
                             String content, final long id, final LabelList label) {
        TextView tvItem = (TextView) layoutInflater.inflate(R.layout.view_label_item, null);
        tvItem.setBackgroundResource(R.drawable.system_background_gray);
        tvItem.setTag(0);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = false;
                for (LabelList labelList : list) {
                    // Labels count as duplicates by labelId, so a search result that repeats a
                    // selected label is refused with a toast.
                    if (labelList.getLabelId() == label.getLabelId()) {
                        flag = true;
                        showToast("已选择此标签");
                        break;

                    }
                }
                if (!flag) {
                    list.add(label);
                    // The already-added area is cleared and redrawn with the new label, so its
                    // rows wrap again.
                    alreadyAdd.removeAllViews();
                    whenEditTextChanged(list, alreadyAdd, true);
                }
            }
        });
        tvItem.setText(content);
        parentLayout.addView(tvItem, params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService gets each pause, matched with the onResume call below, so the page's visible
        // time is tracked.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}

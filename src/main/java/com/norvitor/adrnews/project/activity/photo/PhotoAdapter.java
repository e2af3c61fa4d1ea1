/*
 * Backs a three-column photo picker grid inside MultiPhotoSelectActivity. With isAll set, position
 * 0 is a camera tile that calls the activity's startCamera, and later positions show list item
 * position − 1. Each photo cell loads its bitmap on a thread pool. A tap on its cover toggles its
 * ImageItem in the shared selectImage set, up to leftPhotoNumber items, and refreshes the
 * activity's finish button and count label. Tapping finish returns the selection and type through
 * setResult and closes the activity.
 */
package com.norvitor.adrnews.project.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.project.data.ImageItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoAdapter extends BaseAdapter {

    /**
     * When true, getCount adds one cell and getItem shifts positions down by one to make room for
     * the camera tile.
     */
    private boolean isAll = true;
    private List<ImageItem> list = new ArrayList<ImageItem>();
    /**
     * Selection shared by all cells; membership uses ImageItem's equals and hashCode, so one photo
     * counts once however many views show it.
     */
    private Set<ImageItem> selectImage = new HashSet<>();
    private int leftPhotoNumber = 9;
    private MultiPhotoSelectActivity activity;
    /**
     * Inflated once, on the first request for position 0, and reused for that position afterwards.
     */
    private View takePhotoView = null;
    private TextView number;
    private Button finishButton;
    private String type;

    /**
     * Finds the count label and finish button in the activity, so the activity's content view must
     * already be set. The button stays disabled until the first selection, and type stays null, so
     * the result carries a null type.
     */
    public PhotoAdapter(MultiPhotoSelectActivity activity, int leftPhotoNumber) {
        this.activity = activity;
        this.leftPhotoNumber = leftPhotoNumber;
        number = (TextView) activity.findViewById(R.id.number);
        finishButton = (Button) activity.findViewById(R.id.finish);
        finishButton.setEnabled(false);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishButton.isEnabled()) {
                    finishSelect();
                }
            }
        });
    }

    public PhotoAdapter(MultiPhotoSelectActivity activity, int leftPhotoNumber, String type) {
        this.activity = activity;
        this.leftPhotoNumber = leftPhotoNumber;
        this.type = type;
        number = (TextView) activity.findViewById(R.id.number);
        finishButton = (Button) activity.findViewById(R.id.finish);
        finishButton.setEnabled(false);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishButton.isEnabled()) {
                    finishSelect();
                }
            }
        });
    }

    /**
     * Copies the set into an ArrayList because putParcelableArrayListExtra takes that type; the
     * order follows HashSet iteration, not the order of taps.
     */
    private void finishSelect() {
        Intent intent = new Intent();
        ArrayList<ImageItem> nowSelect = new ArrayList<>(selectImage.size());
        nowSelect.addAll(selectImage);
        intent.putParcelableArrayListExtra("result", nowSelect);
        intent.putExtra("type", type);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Keeps the caller's list by reference and leaves selectImage untouched, so photos chosen
     * before this call stay selected if they are shown again.
     */
    public void setData(List<ImageItem> list, boolean isAll) {
        this.isAll = isAll;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With isAll and 5 photos the grid has 6 cells, without isAll it has 5; a null list gives 0.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : (isAll ? list.size() + 1 : list.size());
    }

    /**
     * getView calls this only for photo positions; in isAll mode position p reads list index p −
     * 1, so position 3 shows the third photo.
     */
    @Override
    public Object getItem(int position) {
        if (isAll) {
            return position <= 0 ? list.get(position) : list.get(position - 1);
        } else {
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void startCamera() {
        activity.startCamera();
    }

    /**
     * Rebinds a fresh or recycled cell: the overlay is restored from selectImage and a new
     * listener captures this item, so a recycled view never acts on the photo it showed before.
     */
    private View makeImageItemView(final ImageItem item, View contentView) {
        ViewGroup view = (ViewGroup) contentView;
        setViewParams(view);
        final ImageView image = (ImageView) view.findViewById(R.id.image);
        setImageParams(image);
        // 加载图片
        final PendingBitmapDrawable.BitmapLoadAndDisplayTask task =  new PendingBitmapDrawable.BitmapLoadAndDisplayTask(image);
        image.setImageDrawable(new PendingBitmapDrawable(item, contentView.getContext(), image, task));
        task.executeOnExecutor(PendingBitmapDrawable.THREAD_POOL_EXECUTOR, contentView.getContext(), item);
        // 遮罩请设置背景色
        final ImageView cover = (ImageView) view.findViewById(R.id.cover);
        final ImageView image_right = (ImageView) view.findViewById(R.id.image_right);
        setImageParams(cover);
        //遮罩选择按钮
        if (selectImage.contains(item)) {
            cover.setBackgroundColor(Color.argb(0x66, 0x00, 0x00, 0x00));
            image_right.setVisibility(View.VISIBLE);
        } else {
            image_right.setVisibility(View.INVISIBLE);
            cover.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
        }
        //选中事件
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelect = selectImage.contains(item);
                if (isSelect) {
                    selectImage.remove(item);
                    cover.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
                    //上面是遮罩选择  下面是对号
                    image_right.setVisibility(View.INVISIBLE);
                } else {
                    // At the cap, a tap on an unselected photo changes nothing. With
                    // leftPhotoNumber 3 and three chosen, a fourth tap is ignored, though the
                    // button and label below are still refreshed.
                    if (selectImage.size() < leftPhotoNumber) {
                        selectImage.add(item);
                        cover.setBackgroundColor(Color.argb(0x66, 0x00, 0x00, 0x00));
                        //上面是遮罩选择  下面是对号
                        image_right.setVisibility(View.VISIBLE);
                    }
                }
                if (selectImage.size() > 0) {
                    finishButton.setEnabled(true);
                    finishButton.setText("完成");
                } else {
                    finishButton.setEnabled(false);
                    finishButton.setText("完成");
                }
                updateSelectionCount();
                updateFinishButtonVisibility();
            }
        });
        return contentView;

    }

    /**
     * Cell side is a third of the screen width minus the dimen5dp resource: a 1080 px screen with
     * a 10 px dimen gives 360 − 10 = 350 px. The cast needs AbsListView params on the view.
     */
    private void setViewParams(View view) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams(); // 得到指定view实例下面的布局对象，相当于返回图片选项的相框
        // 屏幕尺寸要依据屏幕的宽度来进行适配，这里一行要显示3张照片，所以除以3
        params.height = ScreenUtils.getScreenWidth(activity) / 3 - activity.getResources().getDimensionPixelSize(R.dimen.dimen5dp);
        params.width = ScreenUtils.getScreenWidth(activity) / 3 - activity.getResources().getDimensionPixelSize(R.dimen.dimen5dp);
        view.setLayoutParams(params);
    }

    /**
     * Gives the photo and its cover the same square size; both must sit in a RelativeLayout for
     * the cast to succeed.
     */
    private void setImageParams(ImageView image) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams(); // 得到指定view实例下面的布局对象，相当于返回图片选项的相框
        // 屏幕尺寸要依据屏幕的宽度来进行适配，这里一行要显示3张照片，所以除以3
        params.height = ScreenUtils.getScreenWidth(activity) / 3 - activity.getResources().getDimensionPixelSize(R.dimen.dimen5dp);
        params.width = ScreenUtils.getScreenWidth(activity) / 3 - activity.getResources().getDimensionPixelSize(R.dimen.dimen5dp);
        image.setLayoutParams(params);
    }

    class ImageViewBitmapBind {
        String imageId;
        ImageView imageView;
        Context context;
    }

    public void updateFinishButtonVisibility() {
        if (selectImage.size() == 0) {
            number.setVisibility(View.GONE);
        } else {
            number.setVisibility(View.VISIBLE);
        }
    }

    public void updateSelectionCount() {
        number.setText("已经选择" + selectImage.size() + "张照片");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        if (isAll && position == 0) {
            if (takePhotoView == null) {
                takePhotoView = inflater.inflate(R.layout.take_photo, parent, false);
                setViewParams(takePhotoView);
                takePhotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCamera();
                    }
                });
            }
            view = takePhotoView;
        } else {
            ImageItem item = (ImageItem) getItem(position);
            // A recycled view lacking R.id.image, such as one not built from photo_select_item, is
            // replaced by a fresh photo cell.
            if (convertView == null || convertView.findViewById(R.id.image)==null) {
                convertView = inflater.inflate(R.layout.photo_select_item, parent, false);
            }
            view = makeImageItemView(item, convertView);
        }
        return view;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * Returns the live set, so changes made by the caller alter the selection the adapter displays
     * and returns.
     */
    public Set<ImageItem> getSelectItems() {
        return selectImage;
    }

}

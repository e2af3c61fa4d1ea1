/*
 * Keeps a list of picked media Uris and shows it as a photo grid of three rows with four cells
 * each, built once from the same cell layout. updateSelectImageViews redraws the grid from
 * mSelected and must run again after every change to that list. It fills one cell per Uri, then an
 * add cell that opens the Matisse picker, then a cell that toggles the per-photo delete badges.
 * Tapping a badge removes that Uri and redraws the grid. At most nine photos can be picked, and
 * with nine picked the add cell gives way to the toggle cell.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class AddPhotosFragment extends Fragment {

    /**
     * Holds the picked Uris in display order. A cell's position in the grid equals its index in
     * this list.
     */
    protected List<Uri> mSelected = new ArrayList<>();
    /**
     * The request code passed to Matisse's forResult, under which the picker's result comes back.
     */
    protected static final int REQUEST_CODE_CHOOSE = 24;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_photos, container, false);
        initAllImageItems();
        updateSelectImageViews();
        return rootView;
    }

    /**
     * Only appends to the list. The grid changes only when updateSelectImageViews runs next, for
     * example from onCreateView.
     */
    public void addSelected(List<Uri> mySelected) {
        this.mSelected.addAll(mySelected);
    }

    /**
     * Whether the delete badges on photo cells are showing. Only toggleDeleteImageIcon flips it.
     */
    private boolean isDeleteImageShown = false;

    /**
     * Creates all twelve 80dp cells in advance: cells 0 to 3 go in row 1, 4 to 7 in row 2, and 8
     * to 11 in row 3. Every cell except the first in its row gets a 6dp left gap. The later
     * methods only find these cells by row and column and never add or remove any.
     */
    private void initAllImageItems() {
        for (int i = 0; i < 12; i++) {
            LinearLayout targetRow;
            if (i < 4)
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r1);
            else if (i < 8)
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r2);
            else
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r3);
            FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.microblog_photo_item, targetRow, false);
            int s = getResources().getDimensionPixelSize(R.dimen.dimen80dp);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(s, s);
            if (i % 4 != 0)
                param.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen6dp);
            targetRow.addView(layout, param);
        }
        hideAllImageItems();
    }

    protected void updateSelectImageViews() {
        int count = mSelected.size();
        // With nothing picked, only the first cell of row 1 is shown, as an add button with no
        // delete badge.
        if (count == 0) {
            rootView.findViewById(R.id.image_table_r2).setVisibility(View.GONE);
            rootView.findViewById(R.id.image_table_r3).setVisibility(View.GONE);
            LinearLayout firstRow = (LinearLayout) rootView.findViewById(R.id.image_table_r1);
            for (int i = 0; i < firstRow.getChildCount(); i++) {
                FrameLayout layout = (FrameLayout) firstRow.getChildAt(i);
                if (i == 0) {
                    ImageView image = (ImageView) layout.findViewById(R.id.image);
                    image.setImageResource(R.drawable.add_photo);
                    image.setOnClickListener(addImageButtonListener);
                    View deleteMe = layout.findViewById(R.id.image_del);
                    deleteMe.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                } else
                    layout.setVisibility(View.GONE);
            }
            return;
        } else {
            hideAllImageItems();
            // The thresholds follow from count + 2 cells being filled. With 2 photos, cells 0 to 3
            // fit in row 1. With 3 to 6 photos, cell count+1 reaches index 4 to 7, so row 2 is
            // needed. With 7 or more photos, cell index 8 is reached, so row 3 is needed.
            if (count < 3) {
                rootView.findViewById(R.id.image_table_r2).setVisibility(View.GONE);
                rootView.findViewById(R.id.image_table_r3).setVisibility(View.GONE);
            } else if (count < 7) {
                rootView.findViewById(R.id.image_table_r2).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.image_table_r3).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.image_table_r2).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.image_table_r3).setVisibility(View.VISIBLE);
            }
        }
        // Fills the photos, then two control cells. With 9 photos this covers indices 0 to 10,
        // which stays within the twelve cells.
        for (int i = 0; i < count + 2; i++) {
            LinearLayout targetRow;
            if (i < 4) {
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r1);
            } else if (i < 8) {
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r2);
            } else
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r3);

            // Index i maps to column i % 4 of the row chosen above. For example, i = 5 is the
            // second cell of row 2.
            FrameLayout layout = (FrameLayout) targetRow.getChildAt(i % 4);
            layout.setVisibility(View.VISIBLE);
            if (i < count) {
                ImageView image = (ImageView) layout.findViewById(R.id.image);
                // Cells are reused between redraws, and an earlier pass may have given this image
                // an add or toggle listener. Turning off clickable stops those listeners from
                // firing on a photo cell.
                image.setClickable(false);
                Glide.with(getActivity())
                        .load(mSelected.get(i))
                        .placeholder(R.drawable.default_1_1).error(R.drawable.default_1_1)
                        .into(image);

                View deleteMe = layout.findViewById(R.id.image_del);
                // Each redraw captures the current position. After a removal the grid is redrawn,
                // so the remaining badges are bound again to their shifted indices.
                final int index = i;
                deleteMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelected.remove(index);
                        updateSelectImageViews();
                    }
                });
            } else if (i == count) {
                // Below nine photos this cell is the add button. At nine it becomes the badge
                // toggle, since nothing more can be added.
                if (count < 9) {
                    ImageView image = (ImageView) layout.findViewById(R.id.image);
                    image.setImageResource(R.drawable.add_photo);
                    image.setOnClickListener(addImageButtonListener);
                    View deleteMe = layout.findViewById(R.id.image_del);
                    deleteMe.setVisibility(View.GONE);
                } else {
                    ImageView image = (ImageView) layout.findViewById(R.id.image);
                    image.setImageResource(R.drawable.del_photo);
                    image.setOnClickListener(delImageButtonListener);
                    View deleteMe = layout.findViewById(R.id.image_del);
                    deleteMe.setVisibility(View.GONE);
                }
            } else if (i == count + 1) {
                if (count < 9) {
                    ImageView image = (ImageView) layout.findViewById(R.id.image);
                    image.setImageResource(R.drawable.del_photo);
                    image.setOnClickListener(delImageButtonListener);
                    View deleteMe = layout.findViewById(R.id.image_del);
                    deleteMe.setVisibility(View.GONE);
                } else {
                    // At nine photos the toggle has already moved into the previous cell, so this
                    // extra cell is hidden.
                    layout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void hideAllImageItems() {
        // All 12 cells are hidden, so any cell the loop in updateSelectImageViews does not reach
        // stays hidden.
        for (int i = 0; i < 12; i++) {
            LinearLayout targetRow;
            if (i < 4)
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r1);
            else if (i < 8)
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r2);
            else
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r3);
            FrameLayout layout = (FrameLayout) targetRow.getChildAt(i % 4);
            layout.setVisibility(View.GONE);
        }
    }


    private View.OnClickListener addImageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any visible delete badges are hidden before the picker opens.
            if (isDeleteImageShown)
                toggleDeleteImageIcon();
            Matisse.from(getActivity())
                    .choose(MimeType.ofAll())
                    .countable(true)
                    .maxSelectable(9 - mSelected.size())
                    .gridExpectedSize(
                            360)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .theme(R.style.Matisse_Zhihu)
                    .imageEngine(new GlideEngine())
                    .forResult(REQUEST_CODE_CHOOSE);
        }
    };
    private View.OnClickListener delImageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleDeleteImageIcon();
        }
    };


    /**
     * Sets the badges on the first mSelected.size() cells from the current flag, then flips the
     * flag. The two must stay in step because the visibility is read from the value before the
     * flip.
     */
    private void toggleDeleteImageIcon() {
        for (int i = 0; i < mSelected.size(); i++) {
            LinearLayout targetRow;
            if (i < 4)
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r1);
            else if (i < 8)
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r2);
            else
                targetRow = (LinearLayout) rootView.findViewById(R.id.image_table_r3);
            FrameLayout layout = (FrameLayout) targetRow.getChildAt(i % 4);
            // If no cell exists at this position, its badge is skipped.
            if (layout != null) {
                View deleteMe = layout.findViewById(R.id.image_del);
                deleteMe.setVisibility(isDeleteImageShown ? View.GONE : View.VISIBLE);
            }
        }
        isDeleteImageShown = !isDeleteImageShown;
    }

}

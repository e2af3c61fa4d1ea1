/*
 * Adds pixel offsets to the items of a two-column RecyclerView grid, picking the column from
 * whether the adapter position is even or odd.
 */
package com.norvitor.adrnews.project.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列网格的间距（像素）：第一行上方 2 * space，左列左 2 * space、右 space，右列左 space、右 2 * space，
 * 列间距与外边距一致。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0 || position == 1) {
            // Positions 0 and 1 form the first row. Later rows get no top offset.
            outRect.top = space * 2;
        }
        // With space 4, a left item gets left 8 and right 4, and a right item gets left 4 and
        // right 8. The gap between the columns is 4 + 4 = 8, the same as each outer edge.
        if (position % 2 == 0) {
            outRect.right = space;
            outRect.left = space * 2;
        } else {
            outRect.right = space * 2;
            outRect.left = space;
        }
    }
}

/*
 * Gives every item mSpace of spacing on all sides, splitting the horizontal space between grid
 * columns so that inner and outer gaps come out equal. Any layout manager other than
 * GridLayoutManager is treated as a single column.
 */
package com.velterio.libcommon.uibase.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距：每项四周留出间距，网格按列平分
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = spanCount > 1 ? ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() : 0;
        // With space 30 and 3 columns, columns 0, 1 and 2 get left/right of 30/10, 20/20 and
        // 10/30, so each inner gap adds up to 30, like the outer edges.
        outRect.left = mSpace - column * mSpace / spanCount;
        outRect.right = (column + 1) * mSpace / spanCount;
        // Only the first row gets top spacing; every item gets bottom spacing, so rows are
        // separated by one mSpace.
        outRect.top = position >= 0 && position < spanCount ? mSpace : 0;
        outRect.bottom = mSpace;
    }
}

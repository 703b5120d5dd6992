/*
 * Reserves space below rows in getItemOffsets and paints the divider there in onDraw. Both steps
 * ask hasDivider, so a row gets space only where a line is drawn. The height comes from
 * getDividerHeight in both places, so the reserved space and the drawn line always match.
 */
package hea.iot.smarthome.app.hillstate.common.ui.recyclerview_divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;

/**
 * Draws R.drawable.line_divider under the rows of a vertical list.
 * type TYPE_BETWEEN (0) draws it between rows only; TYPE_ALL (1) also under the last row.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int TYPE_BETWEEN = 0;
    public static final int TYPE_ALL = 1;

    private final Drawable divider;
    private final int type;

    public SimpleDividerItemDecoration(Context context, int type) {
        this.divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        this.type = type;
    }

    private int getDividerHeight() {
        // A drawable without a size (a plain colour) is drawn one pixel high.
        return (divider == null || divider.getIntrinsicHeight() <= 0) ? 1 : divider.getIntrinsicHeight();
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // A row with no known adapter position, such as one being removed, gets neither space nor
        // a line.
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (type == TYPE_ALL) {
            return true;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get a divider and position 4 does not; the count is read
        // again on every call.
        return adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only a bottom inset is set, equal to the drawn height, so the line never overlaps the
        // next row.
        outRect.set(0, 0, 0, hasDivider(view, parent) ? getDividerHeight() : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        // The line spans the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Insets sit outside the margins, so the line starts just past the bottom margin;
            // adding translationY keeps it moving with the row during item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + getDividerHeight());
            divider.draw(c);
        }
    }
}

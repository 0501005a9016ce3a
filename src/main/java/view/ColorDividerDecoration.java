/*
 * Draws a thin line of color under the rows of a RecyclerView. getItemOffsets reserves thickness
 * pixels below each row that gets a line, and onDraw paints the line into that space. Both ask
 * hasDivider, so the reserved space and the drawn line always agree, and the last row gets
 * neither.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-dp line of color below every row but the last. The line spans widthFraction of the list
 * width and is centred, so 0.9f leaves 5% free on each side.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int thickness;
    private final float widthFraction;

    public ColorDividerDecoration(Context context, int color, float widthFraction) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // One dp converted to pixels and rounded; the max keeps it from rounding to zero on very
        // low densities.
        thickness = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics())));
        this.widthFraction = widthFraction;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent.getChildAdapterPosition(view), state)) {
            outRect.bottom = thickness;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int listWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int lineWidth = Math.round(listWidth * widthFraction);
        // Centres the line in the padded width: with a 1000-pixel list and widthFraction 0.9f,
        // lineWidth is 900 and left is paddingLeft + 50.
        int left = parent.getPaddingLeft() + (listWidth - lineWidth) / 2;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(row), state)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) row.getLayoutParams();
            // The line starts below the bottom margin and follows translationY, so it moves with
            // rows during item animations.
            int top = row.getBottom() + params.bottomMargin + Math.round(row.getTranslationY());
            canvas.drawRect(left, top, left + lineWidth, top + thickness, paint);
        }
    }

    private boolean hasDivider(int position, RecyclerView.State state) {
        // NO_POSITION covers rows that have left the adapter; the item count comes from state, the
        // count of the current layout pass, so the last item never gets a line.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }
}

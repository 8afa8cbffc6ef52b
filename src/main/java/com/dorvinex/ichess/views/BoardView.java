/*
 * Draws a hint outline over one board square on top of the inherited board drawing. showHint
 * stores the square in the inherited selection fields, clears moveHighlighted, sets the hint flag
 * and requests a redraw, and onDraw then outlines that square. setPosition and loadState clear the
 * flag before delegating, so a hint disappears once the position changes.
 */
package com.dorvinex.ichess.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dorvinex.common.views.BaseBoardView;

public class BoardView extends BaseBoardView {
    private boolean hintShown;

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.hintShown)
            drawHint(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Outlines the hinted square, inset by 2 pixels on each side.
    private void drawHint(Canvas canvas) {
        // Stroke width is 5% of a square, e.g. squareSize 80 gives a 4-pixel outline.
        this.highlightPaint.setStrokeWidth((float) (this.squareSize * 0.05D));
        canvas.drawRect(2 + this.selectedColumn * this.squareSize, 2 + this.selectedRow * this.squareSize,
                (1 + this.selectedColumn) * this.squareSize - 2, this.selectedRow * this.squareSize
                + this.squareSize - 2, this.highlightPaint);
    }

    @Override
    public void setPosition(int x, int y) {
        this.hintShown = false;
        super.setPosition(x, y);
    }

    @Override
    public void loadState(byte[] board) {
        this.hintShown = false;
        super.loadState(board);
    }

    /**
     * Expects square[0] as the row and square[1] as the column.
     */
    public void showHint(int[] square) {
        this.selectedRow = square[0];
        this.selectedColumn = square[1];
        this.moveHighlighted = false;
        this.hintShown = true;
        invalidate();
    }

    @Override
    public void clearSelection() {
        // Leaves hintShown untouched, so a shown hint stays drawn.
        this.squareSelected = false;
        invalidate();
    }
}

package com.dorvinex.ichess.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dorvinex.common.views.BaseBoardView;

public class BoardView extends BaseBoardView {
    private boolean hintShown;

    public BoardView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        setMode(2);
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        if (this.hintShown)
            drawHint(paramCanvas);
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
    }

    // Outlines the hinted square, inset by 2 pixels on each side.
    private void drawHint(Canvas paramCanvas) {
        // Stroke is 5% of a square, e.g. 4 pixels for 80-pixel squares.
        this.highlightPaint.setStrokeWidth((float) (this.squareSize * 0.05D));
        paramCanvas.drawRect(2 + this.selectedColumn * this.squareSize, 2 + this.selectedRow * this.squareSize,
                (1 + this.selectedColumn) * this.squareSize - 2, this.selectedRow * this.squareSize
                + this.squareSize - 2, this.highlightPaint);
    }

    @Override
    public void setPosition(int paramInt1, int paramInt2) {
        // A new position drops the hint so no square from the old position is outlined.
        this.hintShown = false;
        super.setPosition(paramInt1, paramInt2);
    }

    @Override
    public void loadState(byte[] paramArrayOfByte) {
        this.hintShown = false;
        super.loadState(paramArrayOfByte);
    }

    /**
     * Expects the row at index 0 and the column at index 1; the hint stays drawn until setPosition
     * or loadState.
     */
    public void showHint(int[] paramArrayOfInt) {
        this.selectedRow = paramArrayOfInt[0];
        this.selectedColumn = paramArrayOfInt[1];
        this.moveHighlighted = false;
        this.hintShown = true;
        invalidate();
    }

    @Override
    public void clearSelection() {
        // Leaves hintShown set, so a shown hint survives clearing the selection.
        this.squareSelected = false;
        invalidate();
    }
}

package com.dorvinex.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The chessboard view. The board is a byte[64], index 8*row+col, row 0 at the top of the view; the
 * caller hands it already turned for a flipped board, so flipped only changes the coordinate
 * labels. A piece code is 10 (White) or 20 (Black) plus its type (1 P, 2 N, 3 B, 4 R, 5 Q, 6 K);
 * pieces are drawn as chess symbols of the font.
 */
public class BaseBoardView extends View {

    // Symbols by piece type 1..6: solid and outline forms.
    private static final String[] SOLID = { "", "\u265F", "\u265E", "\u265D", "\u265C", "\u265B", "\u265A" };
    private static final String[] OUTLINE = { "", "\u2659", "\u2658", "\u2657", "\u2656", "\u2655", "\u2654" };

    public int squareSize;
    public byte[] state;
    public boolean flipped;
    public boolean squareSelected;
    public boolean showCoordinates;
    public boolean moveHighlighted;
    public int selectedRow;
    public int selectedColumn;
    public Paint highlightPaint;

    public int mode;
    private int uiColor;
    // Square paints; each also draws the coordinate labels on squares of the other colour.
    private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint();
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(0xFFD81B60);
        lightPaint.setColor(0xFFF0D9B5);
        darkPaint.setColor(0xFFB58863);
        piecePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Mode 1 uses outline symbols for White; others (0, 2) draw both sides with solid symbols filled white or black. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
            side = height;
        else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            side = width;
        else
            side = Math.min(width, height);
        squareSize = side / 8;
        setMeasuredDimension(squareSize * 8, squareSize * 8);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        squareSize = Math.min(w, h) / 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = squareSize;
        drawSquares(canvas, size);
        if (squareSelected || moveHighlighted) {
            markPaint.setColor(squareSelected ? 0x9CFFEB3B : 0x7764B5F6);
            canvas.drawRect(selectedColumn * size, selectedRow * size,
                    (selectedColumn + 1) * size, (selectedRow + 1) * size, markPaint);
        }
        drawPieces(canvas, state, size, mode);
        drawCoordinates(canvas, size);
    }

    /**
     * Renders a board on any canvas (e.g. a bitmap to share), sized to the canvas. Only squares and
     * pieces: the board given may not be turned the way this view is, so no labels.
     */
    public void drawBoard(Canvas canvas, byte[] board, int mode) {
        int size = Math.min(canvas.getWidth(), canvas.getHeight()) / 8;
        drawSquares(canvas, size);
        drawPieces(canvas, board, size, mode);
    }

    private void drawSquares(Canvas canvas, int size) {
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                canvas.drawRect(col * size, row * size, (col + 1) * size, (row + 1) * size,
                        (row + col) % 2 == 0 ? lightPaint : darkPaint);
            }
        }
    }

    private void drawPieces(Canvas canvas, byte[] board, int size, int mode) {
        if (board == null)
            return;
        piecePaint.setTextSize(size * 0.8f);
        piecePaint.setStrokeWidth(Math.max(1f, size / 40f));
        // Baseline that centres the symbol vertically in its square.
        float offset = size / 2f - (piecePaint.ascent() + piecePaint.descent()) / 2f;
        for (int i = 0; i < 64; i++) {
            int type = board[i] % 10;
            if (type < 1 || type > 6)
                continue;
            boolean white = board[i] / 10 == 1;
            float x = (i % 8) * size + size / 2f;
            float y = (i / 8) * size + offset;
            if (mode != 1) {
                piecePaint.setStyle(Paint.Style.FILL);
                piecePaint.setColor(white ? 0xFFFFFFFF : 0xFF000000);
                canvas.drawText(SOLID[type], x, y, piecePaint);
                piecePaint.setStyle(Paint.Style.STROKE);
                piecePaint.setColor(0xFF000000);
                canvas.drawText(SOLID[type], x, y, piecePaint);
            } else {
                piecePaint.setStyle(Paint.Style.FILL);
                piecePaint.setColor(0xFF000000);
                canvas.drawText(white ? OUTLINE[type] : SOLID[type], x, y, piecePaint);
            }
        }
    }

    // Files along the bottom row and ranks down the left column, each in the other square colour.
    private void drawCoordinates(Canvas canvas, int size) {
        if (!showCoordinates)
            return;
        lightPaint.setTextSize(size * 0.22f);
        darkPaint.setTextSize(size * 0.22f);
        for (int i = 0; i < 8; i++) {
            char file = (char) (flipped ? 'h' - i : 'a' + i);
            canvas.drawText(String.valueOf(file), (i + 1) * size - size * 0.2f, 8 * size - size * 0.06f,
                    (7 + i) % 2 == 0 ? darkPaint : lightPaint);
            char rank = (char) (flipped ? '1' + i : '8' - i);
            canvas.drawText(String.valueOf(rank), size * 0.06f, i * size + size * 0.24f,
                    i % 2 == 0 ? darkPaint : lightPaint);
        }
    }

    /** Selects the square at column x, row y. */
    public void setPosition(int x, int y) {
        selectedColumn = x;
        selectedRow = y;
        squareSelected = true;
        moveHighlighted = false;
        invalidate();
    }

    public void loadState(byte[] board) {
        state = board;
        invalidate();
    }

    public void clearSelection() {
        squareSelected = false;
        invalidate();
    }

    /** Marks the last move's destination (row, column); -1, -1 removes the mark. */
    public void highlightSquares(int row, int column) {
        moveHighlighted = row >= 0 && column >= 0;
        if (moveHighlighted) {
            selectedRow = row;
            selectedColumn = column;
        }
        invalidate();
    }

    public void setColors(int index, int light, int dark) {
        uiColor = index;
        lightPaint.setColor(light);
        darkPaint.setColor(dark);
        invalidate();
    }

    /** The colour scheme index given to setColors. */
    public int getUiColor() {
        return uiColor;
    }
}

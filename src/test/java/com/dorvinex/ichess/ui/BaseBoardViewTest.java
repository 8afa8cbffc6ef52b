/*
 * Tests BoardView on its own: a view is measured and laid out at a given width, drawn into a
 * bitmap canvas, and the canvas's recorded text and rectangles are read back. The touch test ties
 * together three things that must agree: where a piece glyph is drawn, which file and rank the
 * touch listener reports for that point, and which coordinate labels sit in that column and row.
 * The colour test walks every value of the colour setting through the scheme arrays in AppUtils.
 */
package com.dorvinex.ichess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dorvinex.ichess.R;
import com.dorvinex.ichess.util.AppUtils;
import com.dorvinex.ichess.views.BoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** Rules of the board view that the board jobs rest on: touch, drawing, colours. */
@RunWith(RobolectricTestRunner.class)
public class BaseBoardViewTest {

    /**
     * The solid king glyph; the touch test looks for where it was drawn.
     */
    private static final String KING = "\u265A";

    private final Context context = RuntimeEnvironment.getApplication();

    /** A board with the White king on e1 and a Black rook on a8, as Black sees it. */
    private static byte[] kingAndRookFlipped() {
        byte[] board = new byte[64];
        // Index 3 is column 3, row 0 under the 8 * rank + file layout the touch check uses. With
        // the view flipped, that column is labelled e and that row 1.
        board[3] = 16;
        board[63] = 24;
        return board;
    }

    private BoardView laidOutView(int side) {
        BoardView view = new BoardView(context, null);
        // The width is exact and the height may reach 300 more, so the assertions show the view
        // sizes itself square: 400 wide gives 400 high and 400 / 8 = 50 pixels per square.
        view.measure(View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(side + 300, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private static ShadowCanvas draw(BoardView view) {
        // A bitmap-backed canvas lets ShadowCanvas record every text and rectangle the view draws,
        // in drawing order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static ShadowCanvas.TextHistoryEvent firstText(ShadowCanvas canvas, String text) {
        for (int i = 0; i < canvas.getTextHistoryCount(); i++)
            if (text.equals(canvas.getDrawnTextEvent(i).text))
                return canvas.getDrawnTextEvent(i);
        return null;
    }

    // The file label drawn in a column (letters) or the rank label drawn in a row (digits).
    private static String label(ShadowCanvas canvas, int size, boolean file, int index) {
        // Dividing a label's drawn x or y by the square size gives its column or row; with size
        // 50, a letter drawn at x 210 is in column 4. Letters count as file labels and digits as
        // rank labels, and the first match in drawing order is returned.
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent e = canvas.getDrawnTextEvent(i);
            char c = e.text.charAt(0);
            if (file ? Character.isLetter(c) && (int) (e.x / size) == index
                    : Character.isDigit(c) && (int) (e.y / size) == index)
                return e.text;
        }
        return null;
    }

    /**
     * Records the file and rank the touch listener passes instead of acting on them, so the test
     * can read what a touch maps to.
     */
    static class TouchBoard extends MainBoard {
        int file = -1, rank = -1;

        @Override
        public void onBoardTouch(int x, int y) {
            file = x;
            rank = y;
        }
    }

    @Test
    public void touchFindsTheDrawnPieceThatTheLabelsName() {
        BoardView view = laidOutView(400);
        assertEquals(50, view.squareSize);
        assertEquals(400, view.getMeasuredHeight());
        view.flipped = true;
        view.showCoordinates = true;
        view.loadState(kingAndRookFlipped());
        ShadowCanvas canvas = draw(view);
        ShadowCanvas.TextHistoryEvent king = firstText(canvas, KING);
        assertNotNull(king);

        TouchBoard board = new TouchBoard();
        board.boardView = view;
        // ACTION_UP at the glyph's x and 5 pixels above its text baseline, which keeps the touch
        // inside the square the glyph is drawn in.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, king.x, king.y - 5, 0);
        new BoardTouchListener(board).onTouch(view, up);
        // The square touched holds the piece drawn there, and its labels name it e1.
        assertEquals(16, view.state[8 * board.rank + board.file]);
        assertEquals("e", label(canvas, 50, true, board.file));
        assertEquals("1", label(canvas, 50, false, board.rank));

        // Selecting it marks that square (MainBoard passes file, rank).
        view.setPosition(board.file, board.rank);
        // Rectangles 0 to 63 are the squares, so rectangle 64 is the first drawn after them, the
        // selection mark. Its corner must sit at the file and rank times the 50-pixel square.
        canvas = draw(view);
        ShadowCanvas.RectPaintHistoryEvent mark = canvas.getDrawnRect(64);
        assertEquals(board.file * 50, (int) mark.left);
        assertEquals(board.rank * 50, (int) mark.top);
    }

    @Test
    public void everyColourSettingHasAScheme() {
        // Each value offered by the colour list is parsed as an index into the light, dark and
        // background arrays of AppUtils, so a value beyond any of these arrays throws here.
        String[] values = context.getResources().getStringArray(R.array.values_colors);
        assertTrue(values.length > 0);
        BoardView view = laidOutView(160);
        for (String value : values) {
            int index = Integer.parseInt(value);
            view.setColors(index, AppUtils.lightSquareColors[index], AppUtils.darkSquareColors[index]);
            // parseColor throws on a background string it cannot read, which fails the test.
            Color.parseColor(AppUtils.backgroundColors[index]);
            ShadowCanvas canvas = draw(view);
            // The first two rectangles drawn are a light square and a dark square, so they carry
            // the scheme's two colours.
            assertEquals(AppUtils.lightSquareColors[index], canvas.getDrawnRect(0).paint.getColor());
            assertEquals(AppUtils.darkSquareColors[index], canvas.getDrawnRect(1).paint.getColor());
        }
    }
}

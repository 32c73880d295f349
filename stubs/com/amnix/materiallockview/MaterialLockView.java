// Stand-in for MaterialPatternLockView (com.amnix.materiallockview), not served by the registry: a 3x3 grid
// on which a finger draws a pattern; the pattern string is the cell numbers 1-9 (row by row) in drawing order.
package com.amnix.materiallockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialLockView extends View {

    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public abstract static class OnPatternListener {
        public void onPatternStart() {
        }

        public void onPatternCleared() {
        }

        public void onPatternCellAdded(List<Cell> pattern, String simplePattern) {
        }

        public void onPatternDetected(List<Cell> pattern, String simplePattern) {
        }
    }

    private final Cell[][] cells = new Cell[3][3];
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private boolean drawing;
    private float fingerX, fingerY;

    public MaterialLockView(Context context) {
        this(context, null);
    }

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) cells[row][column] = new Cell(row, column);
        }
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        if (listener != null) listener.onPatternCleared();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                if (listener != null) listener.onPatternStart();
                track(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) return false;
                for (int i = 0; i < event.getHistorySize(); i++) track(event.getHistoricalX(i), event.getHistoricalY(i));
                track(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (!drawing) return false;
                track(event.getX(), event.getY());
                drawing = false;
                invalidate();
                if (pattern.isEmpty()) {
                    if (listener != null) listener.onPatternCleared();
                } else if (listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern), patternString());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    /** Adds the cell under the finger, and the cell it jumped over in a straight line, if not in the pattern yet. */
    private void track(float x, float y) {
        fingerX = x;
        fingerY = y;
        invalidate();
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
        if (row < 0 || row > 2 || column < 0 || column > 2) return;
        float dx = x - (column + 0.5f) * cellWidth, dy = y - (row + 0.5f) * cellHeight;
        float radius = 0.35f * Math.min(cellWidth, cellHeight);
        Cell cell = cells[row][column];
        if (dx * dx + dy * dy > radius * radius || pattern.contains(cell)) return;
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int rowStep = row - last.row, columnStep = column - last.column;
            if (rowStep % 2 == 0 && columnStep % 2 == 0) add(cells[last.row + rowStep / 2][last.column + columnStep / 2]);
        }
        add(cell);
    }

    private void add(Cell cell) {
        if (pattern.contains(cell)) return;
        pattern.add(cell);
        if (listener != null) listener.onPatternCellAdded(new ArrayList<>(pattern), patternString());
    }

    private String patternString() {
        StringBuilder numbers = new StringBuilder();
        for (Cell cell : pattern) numbers.append(cell.row * 3 + cell.column + 1);
        return numbers.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        float dot = Math.min(cellWidth, cellHeight) / 10f;
        paint.setStrokeWidth(dot);
        // Every pattern is drawn in this one colour; the library also has display modes, such as
        // Wrong, that recolour a finished pattern.
        paint.setColor(Color.rgb(0x40, 0x76, 0xb2));
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1), to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, paint);
        }
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last.column + 0.5f) * cellWidth, (last.row + 0.5f) * cellHeight, fingerX, fingerY, paint);
        }
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                paint.setColor(pattern.contains(cell) ? Color.rgb(0x40, 0x76, 0xb2) : Color.GRAY);
                canvas.drawCircle((cell.column + 0.5f) * cellWidth, (cell.row + 0.5f) * cellHeight,
                        pattern.contains(cell) ? dot * 2 : dot, paint);
            }
        }
    }
}

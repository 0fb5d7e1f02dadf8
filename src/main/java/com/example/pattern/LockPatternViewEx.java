/*
 * Nine dots sit in row-major order, index = row*3 + column, placed by onSizeChanged. Touches add
 * the dot under each point to an ordered pattern and report copies of it to the listener; onDraw
 * links the pattern's cells with lines and draws lit dots larger and opaque. A finished pattern
 * stays lit until the next touch-down or a cancel.
 */
package com.example.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.cytenia.object.PateernData;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots. A finger drawn across the dots adds each dot it passes to the pattern;
 * lifting the finger reports the pattern.
 */
public class LockPatternViewEx extends View {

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

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final PateernData[] dots = new PateernData[9];
	private final ArrayList<Cell> pattern = new ArrayList<Cell>();
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;

	public LockPatternViewEx(Context context) {
		super(context);
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new PateernData();
		}
		int accent = Resources.resolveAttribute(context, android.R.attr.colorAccent);
		linePaint.setColor(accent != 0 ? context.getResources().getColor(accent) : Color.CYAN);
		linePaint.setStrokeWidth(8);
		dotPaint.setColor(Color.WHITE);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int side = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		setMeasuredDimension(side, side);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		for (int i = 0; i < dots.length; i++) {
			// Example with w = h = 300: dot 5 is row 1, column 2, centred at (250, 150) with size
			// 25.
			dots[i].x = (i % 3 + 0.5f) * w / 3f;
			dots[i].y = (i / 3 + 0.5f) * h / 3f;
			dots[i].size = Math.min(w, h) / 12f;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Returning true for the down event is what makes the view receive the moves and the up
		// that follow.
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			if (listener != null) {
				listener.onPatternStart();
			}
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			addCellAt(event.getX(), event.getY());
			// The up point is added first, so a finger lifted on a new dot still counts it; a
			// gesture that touched no dot reports nothing.
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			return true;
		default:
			return false;
		}
	}

	private void clearPattern() {
		// Taken before clearing, so onPatternCleared fires only when cells were really removed,
		// not on every touch-down.
		boolean hadCells = !pattern.isEmpty();
		pattern.clear();
		for (PateernData dot : dots) {
			dot.drawLookup = false;
			dot.alpha = 0.5f;
		}
		invalidate();
		if (hadCells && listener != null) {
			listener.onPatternCleared();
		}
	}

	/** Adds the dot under (x, y), if there is one that the pattern does not hold yet. */
	private void addCellAt(float x, float y) {
		for (int i = 0; i < dots.length; i++) {
			PateernData dot = dots[i];
			// Half a column: with width 300 the hit box reaches 50 each way, so a touch at (90,
			// 60) selects dot 0 at (50, 50).
			float hit = getWidth() / 6f;
			// Each point adds at most one dot, and lit dots are skipped, so no cell repeats; dots
			// crossed between two reported points are not added.
			if (!dot.drawLookup && Math.abs(x - dot.x) < hit && Math.abs(y - dot.y) < hit) {
				dot.drawLookup = true;
				dot.alpha = 1f;
				pattern.add(new Cell(i / 3, i % 3));
				invalidate();
				if (listener != null) {
					listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
				}
				return;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 1; i < pattern.size(); i++) {
			PateernData from = dots[pattern.get(i - 1).getRow() * 3 + pattern.get(i - 1).getColumn()];
			PateernData to = dots[pattern.get(i).getRow() * 3 + pattern.get(i).getColumn()];
			canvas.drawLine(from.x, from.y, to.x, to.y, linePaint);
		}
		for (PateernData dot : dots) {
			// Alpha 0 draws at 128, close to the 127 that clearPattern's 0.5 gives; lit dots get
			// 255 and 1.5 times the radius.
			dotPaint.setAlpha(dot.alpha == 0 ? 128 : (int) (dot.alpha * 255));
			canvas.drawCircle(dot.x, dot.y, dot.drawLookup ? dot.size * 1.5f : dot.size, dotPaint);
		}
	}
}

/*
 * Decides for each gesture whether the list scrolls or a row slides. onInterceptTouchEvent records
 * the down point, picks the row under it and closes any other open row. Once startsDrag sees a
 * mostly horizontal move past the slop, the gesture is claimed. onTouchEvent then scrolls the row,
 * clamped to its menu width, and on release snaps it fully open or closed. dragRow, openRow and
 * dragging are shared across these calls, and each ACTION_DOWN resets dragging.
 */
package com.tuya.smart.android.demo.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left under a horizontal drag, by up to the width of the row's last
 * child (its delete button). One row is open at a time.
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * Pixels a finger must travel before a move counts as a drag, taken from the platform's scaled
     * value.
     */
    private final int touchSlop;
    private View dragRow;
    private View openRow;
    private float downX, downY, lastX;
    private boolean dragging;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = e.getX();
            downY = e.getY();
            dragging = false;
            // Null when the touch lands between rows; startsDrag then refuses because null is not
            // a ViewGroup.
            dragRow = findChildViewUnder(downX, downY);
            if (openRow != null && openRow != dragRow) {
                closeMenu();
            }
        } else if (startsDrag(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging && !startsDrag(e)) {
            return super.onTouchEvent(e);
        }
        int menuWidth = menuWidth(dragRow);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Moving left raises x: with scrollX 0, lastX 300 and a new x of 280 the target is 20,
            // revealing 20 pixels of menu; the clamp keeps it within 0..menuWidth.
            float x = dragRow.getScrollX() + lastX - e.getX();
            dragRow.scrollTo((int) Math.max(0, Math.min(menuWidth, x)), 0);
            lastX = e.getX();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Snaps at half the menu: with a 120-pixel menu, release at scrollX 61 opens fully, at
            // 60 closes.
            boolean open = dragRow.getScrollX() > menuWidth / 2;
            slide(dragRow, open ? menuWidth : 0);
            openRow = open ? dragRow : null;
        }
        return true;
    }

    /**
     * A horizontal move past the touch slop on a row starts sliding it.
     */
    private boolean startsDrag(MotionEvent e) {
        float dx = Math.abs(e.getX() - downX);
        // Also sets dragging, which keeps onTouchEvent handling later moves. The move must be
        // mostly horizontal: dx 20 with dy 25 fails even past a slop of 16, leaving the list to
        // scroll vertically.
        dragging = e.getActionMasked() == MotionEvent.ACTION_MOVE && dragRow instanceof ViewGroup
                && dx > touchSlop && dx > Math.abs(e.getY() - downY);
        return dragging;
    }

    /**
     * Slides the open row, if any, back.
     */
    public void closeMenu() {
        if (openRow != null) {
            slide(openRow, 0);
            openRow = null;
        }
    }

    private static int menuWidth(View row) {
        ViewGroup group = (ViewGroup) row;
        // Expects at least one child; the last child's laid-out width is the slide limit.
        return group.getChildAt(group.getChildCount() - 1).getWidth();
    }

    private static void slide(View row, int scrollX) {
        ObjectAnimator.ofInt(row, "scrollX", scrollX).setDuration(200).start();
    }
}

/*
 * Turns raw touches on a RecyclerView into item taps and long presses reported to an
 * ItemClickListener. Intercepted events are fed to a GestureDetector. When it reports a completed
 * single tap, the row under the touch and its adapter position go to onItemClick; its long-press
 * callback reports onItemLongClick the same way.
 */
package com.cynotra.mathformulasplus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private ItemClickListener clickListener;
    private GestureDetector gestureDetector;

    public interface ItemClickListener {
        void onItemClick(View child, int position);
        void onItemLongClick(View child, int position);
    }

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView,
                                     final ItemClickListener clickListener) {
        this.clickListener = clickListener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) { return true; }
            @Override
            public void onLongPress(MotionEvent e) {
                // Reports nothing when no row lies under the press or no listener was given.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(child != null && clickListener != null)
                    clickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit evaluation, the detector only sees events that land on a row
        // while a listener exists.
        if(child != null && clickListener != null && gestureDetector.onTouchEvent(e))
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));

        // Never intercepts, so the RecyclerView keeps scrolling and its rows still receive their
        // touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
}

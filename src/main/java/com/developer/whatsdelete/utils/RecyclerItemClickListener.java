/*
 * Feeds the RecyclerView's touch stream into a GestureDetector from onInterceptTouchEvent. A
 * completed tap over a row calls onItemClick, and a long press calls onItemLongClick from the
 * detector's callback. mLongPressed is cleared on every ACTION_DOWN and decides whether the
 * gesture is taken over.
 */
package com.developer.whatsdelete.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the rows of a RecyclerView with their adapter position. A tap
 * still reaches the row's own click listener; a long press takes the rest of the gesture, so the
 * row is not clicked as well.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;
    /**
     * True from a long press on a row until the next ACTION_DOWN.
     */
    private boolean mLongPressed;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A row being removed or not yet bound has NO_POSITION and is ignored, which
                // leaves mLongPressed false.
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    mLongPressed = true;
                    mListener.onItemLongClick(child, position);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLongPressed = false;
        }
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The null check comes first, so the detector only sees events over a row; events over
        // empty space never reach it.
        if (child != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(child, position);
            }
        }
        // Once this is true, RecyclerView sends the rest of the gesture to onTouchEvent, which
        // does nothing, and cancels the row's own touch handling.
        return mLongPressed;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

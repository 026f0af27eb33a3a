/*
 * A GridView that measures itself to the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own. The first measure after construction, and the
 * first after each setAdapter, also posts a scroll to the top on the grandparent when that is a
 * ScrollView. A flag limits this to one scroll per adapter.
 */
package com.telvoria.multiplevideocutter.SplashPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

public class ExtendedGridView extends GridView {
    private boolean scrollPending = true;

    public ExtendedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measures with the largest AT_MOST height so every row is laid out inside an enclosing scroll view.
    @Override
    @SuppressLint({"DrawAllocation"})
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
        // Writing the measured height into the layout params pins the view at the height of all
        // its rows.
        getLayoutParams().height = getMeasuredHeight();
        if (!this.scrollPending) {
            return;
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewParent parent2 = ((ViewGroup) parent).getParent();
            if (parent2 instanceof ScrollView) {
                final ScrollView scrollView = (ScrollView) parent2;
                // Posting runs the scroll after the current measure and layout pass, not inside
                // it.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
            }
        }
        // Cleared even when no ScrollView was found, so the parent lookup runs once per adapter.
        this.scrollPending = false;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        // Re-arms the scroll to the top for the next measure, since new content changes the
        // height.
        this.scrollPending = true;
    }
}

package com.melretec.kernelmanager.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Calls hide() when the list scrolls down and show() when it scrolls up.
 */
public abstract class RecyclerViewScroll extends RecyclerView.OnScrollListener {

    public abstract void show();

    public abstract void hide();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of 0, as on a layout pass, calls neither method.
        if (dy > 0)
            hide();
        else if (dy < 0)
            show();
    }
}

/*
 * A RecyclerView that swaps visibility with an optional empty-state TextView. setAdapter registers
 * an observer on the new adapter and runs it once at once. While the adapter has no items, the
 * text is shown and the list is hidden; otherwise the reverse holds.
 */
package com.melretec.kernelmanager.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class RecyclerViewAdvanced extends RecyclerView {
    TextView emptyView;

    public RecyclerViewAdvanced(Context context) {
        super(context);
    }

    public RecyclerViewAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAdvanced(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes effect at the next onChanged, which means the next setAdapter call or a full
     * data-change notification.
     */
    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Only onChanged is overridden, so the range notifications (inserted, removed and so on) do
     * not update the empty view.
     */
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(observer);
        // Called directly so the visibility matches the new adapter at once. With a null adapter,
        // or no empty view set, it does nothing.
        observer.onChanged();
    }

    /**
     * Requires that an adapter has been set; getAdapter() is dereferenced without a null check.
     */
    public boolean isEmpty() {
        return getAdapter().getItemCount() == 0;
    }
}

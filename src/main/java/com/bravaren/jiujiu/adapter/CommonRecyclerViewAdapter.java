package com.bravaren.jiujiu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravaren.jiujiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the app's RecyclerView lists. It shows the list given to the constructor, which the
 * screens keep reading: refreshDatas copies into that same list instead of replacing it.
 * With load-more on and at least one row, a footer row follows the data; when the footer comes
 * into view the OnLoadMoreListener is asked for the next page, once, until the next refreshDatas.
 * A page that brings nothing (null or empty) ends the loading and the footer says so.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    protected Context mContext;
    private List<T> mDatas;
    private boolean isLoadMore = false;
    private boolean isLoading = false;
    private boolean isNoMore = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public CommonRecyclerViewAdapter(Context context, List<T> list) {
        mContext = context;
        mDatas = list;
    }

    /**
     * Binds one data row.
     */
    public abstract void convert(CommonRecyclerViewHolder holder, T entity, int position);

    /**
     * The row layout for a view type.
     */
    public abstract int getLayoutViewId(int viewType);

    /**
     * isRefresh true replaces the rows (first page), false appends them (next page). null counts
     * as an empty page.
     */
    public void refreshDatas(List<T> list, boolean isRefresh) {
        // Copied first: the caller may pass the adapter's own list.
        List<T> newDatas = new ArrayList<>();
        if (list != null) {
            newDatas.addAll(list);
        }
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(newDatas);
        isLoading = false;
        isNoMore = newDatas.isEmpty();
        notifyDataSetChanged();
    }

    /**
     * Ends a load-more round; noMore true stops further requests.
     */
    public void loadMoreComplete(boolean noMore) {
        isLoading = false;
        isNoMore = noMore;
    }

    public void setLoadMore(boolean loadMore) {
        if (isLoadMore != loadMore) {
            isLoadMore = loadMore;
            notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    private boolean hasFooter() {
        return isLoadMore && mDatas.size() > 0;
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mDatas.size()) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new CommonRecyclerViewHolder(inflater.inflate(R.layout.item_common_recycler_view_footer, parent, false));
        }
        final CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(inflater.inflate(getLayoutViewId(viewType), parent, false));
        // Set before convert runs, so a click listener that convert puts on the row root wins.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnRecyclerViewItemClickListener != null && position != RecyclerView.NO_POSITION
                        && position < mDatas.size()) {
                    mOnRecyclerViewItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView footerView = holder.getView(R.id.footer_text_view);
            footerView.setText(isNoMore ? "没有更多了" : "加载中...");
            if (!isNoMore && !isLoading && mOnLoadMoreListener != null) {
                isLoading = true;
                // Asked after this layout pass: the answer may change the list at once.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onloadmore();
                        }
                    }
                });
            }
            return;
        }
        convert(holder, mDatas.get(position), position);
    }

    public interface OnLoadMoreListener {
        void onloadmore();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int position);
    }
}

// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a list adapter that inflates one item layout and leaves binding to a renderer.
package com.aliyun.roompaas.uibase.helper;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewHelper<T> {
    private final Adapter adapter;
    private final List<T> dataList = new ArrayList<>();

    private RecyclerViewHelper(RecyclerView recyclerView, @LayoutRes int itemLayout, HolderRenderer<T> renderer) {
        adapter = new Adapter(itemLayout, renderer);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets a new adapter on the list, and a vertical layout manager if it has none.
     */
    public static <T> RecyclerViewHelper<T> of(@NonNull RecyclerView recyclerView, @LayoutRes int itemLayout,
                                               @NonNull HolderRenderer<T> renderer) {
        return new RecyclerViewHelper<>(recyclerView, itemLayout, renderer);
    }

    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(data);
        adapter.notifyItemRangeInserted(start, data.size());
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getItemCount() {
        return dataList.size();
    }

    public interface HolderRenderer<T> {
        void render(ViewHolder holder, T model, int position, int viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private final int itemLayout;
        private final HolderRenderer<T> renderer;

        Adapter(int itemLayout, HolderRenderer<T> renderer) {
            this.itemLayout = itemLayout;
            this.renderer = renderer;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            renderer.render(holder, dataList.get(position), position, getItemViewType(position));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}

/*
 * Lists strings as ChoiceItemView rows and collects the ones the user checks into one set. Each
 * bind installs a listener that adds the row's string to mCheckedString or removes it, then passes
 * that set and mPos to the view so that a recycled row can show the right state. getCheckedString
 * returns the live set, not a copy.
 */
package com.live.onsat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.live.onsat.ui.view.ChoiceItemView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultipleChoiceRecyclerAdapter extends RecyclerView.Adapter<MultipleChoiceRecyclerAdapter.ViewHolder> {

    private final int mPos;
    private List<String> mStringList;
    private Set<String> mCheckedString = new HashSet<>();

    public MultipleChoiceRecyclerAdapter(List<String> stringList, int pos) {
        mStringList = stringList;
        mPos = pos;
        // The set is replaced by a new empty one here, so every adapter starts with nothing
        // checked.
        mCheckedString = new HashSet<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChoiceItemView choiceItemView = new ChoiceItemView(parent.getContext());
        return new ViewHolder(choiceItemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String string = mStringList.get(position);
        final ChoiceItemView choiceItemView = (ChoiceItemView) holder.itemView;
        choiceItemView.setCheckListener(new ChoiceItemView.CheckListener() {
            @Override
            public void onChecked(String s) {
                // Because this is a set, checking the same string twice keeps one entry, and rows
                // with equal text share one checked state.
                mCheckedString.add(s);
            }

            @Override
            public void onUnchecked(String s) {
                mCheckedString.remove(s);
            }
        });
        choiceItemView.updateData(string, mPos, mCheckedString);

    }

    @Override
    public int getItemCount() {
        return mStringList.size();
    }

    public Set<String> getCheckedString() {
        return mCheckedString;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

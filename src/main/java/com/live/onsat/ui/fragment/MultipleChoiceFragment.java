/*
 * Shows a list of strings in a dialog where each row can be checked, plus a master checkbox that
 * checks or unchecks every row at once. newInstance packs the list and a position into the
 * arguments, and onCreateView reads them back, finds the views, wires the master checkbox and then
 * builds the adapter, which owns the collection of checked strings. Callers read the result
 * through getSelectedItemList, which works only once the view has been created.
 */
package com.live.onsat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.live.onsat.R;
import com.live.onsat.ui.adapter.MultipleChoiceRecyclerAdapter;
import com.rey.material.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceFragment extends DialogFragment {

    private CheckBox mCheckBox;

    private RecyclerView mChoiceRecyclerView;
    private MultipleChoiceRecyclerAdapter recyclerAdapter;

    private List<String> mItemList = new ArrayList<>();

    private int mPos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_choice, container, false);
        // initExtra must run before updateData, which hands mItemList and mPos to the adapter.
        initExtra();
        initView(v);
        initEvent();
        updateData(mItemList);
        return v;
    }

    public static MultipleChoiceFragment newInstance(ArrayList<String> list, int pos) {
        Bundle args = new Bundle();
        args.putStringArrayList("list", list);
        args.putInt("pos", pos);
        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces mItemList with the list from the arguments rather than filling the old one.
     */
    private void initExtra() {
        mItemList.clear();
        mItemList = getArguments().getStringArrayList("list");
        mPos = getArguments().getInt("pos");
    }

    private void initView(View v) {
        mChoiceRecyclerView = (RecyclerView) v.findViewById(R.id.game_recycler_view);
        mCheckBox = (CheckBox) v.findViewById(R.id.checkBox);
    }

    private void initEvent() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener fires only after updateData has created recyclerAdapter. Checking
                // adds every item to the adapter's checked collection, unchecking empties it, and
                // notifyDataSetChanged redraws the rows to match.
                if (isChecked) {
                    recyclerAdapter.getCheckedString().addAll(mItemList);
                } else {
                    recyclerAdapter.getCheckedString().clear();
                }
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateData(List<String> list) {
        recyclerAdapter = new MultipleChoiceRecyclerAdapter(list, mPos);
        mChoiceRecyclerView.setAdapter(recyclerAdapter);
        mChoiceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public List<String> getSelectedItemList() {
        // Returns a new list, so callers can change it without touching the adapter's state.
        return new ArrayList<>(recyclerAdapter.getCheckedString());
    }
}

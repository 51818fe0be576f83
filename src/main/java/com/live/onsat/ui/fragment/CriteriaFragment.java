/*
 * A dialog that lets the user pick satellites, encryptions and countries from the values found in
 * a game list, then hands the picks to a listener. newInstance stores the list in the arguments.
 * onCreateView reads it back, binds the views, wires the validate button and builds three
 * MultipleChoiceFragment pages in a fixed order. The button reads the child fragments back by
 * position, so the page order has to match the order of the listener's arguments.
 * setChoiceListener has to be called before the button is pressed for a choice to reach anyone.
 */
package com.live.onsat.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.live.onsat.R;
import com.live.onsat.data.model.Game;
import com.live.onsat.ui.adapter.BasePagerAdapter;
import com.live.onsat.util.CollectionsUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import mehdi.sakout.fancybuttons.FancyButton;

public class CriteriaFragment extends DialogFragment {

    private SmartTabLayout viewPagerTab;
    private ViewPager viewPager;
    private ArrayList<Game> mGameList;
    private FancyButton mButton;
    private ChoiceListener mChoiceListener;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_choice, container, false);
        // initExtra runs first because initData reads mGameList, and initView runs before
        // initEvent and initData because both use the bound views.
        initExtra();
        initView(view);
        initEvent();
        initData();
        return view;
    }


    private void initView(View view) {
        viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mButton = (FancyButton) view.findViewById(R.id.choice_validate);
        // With only three pages, a limit of 3 keeps every page alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(3);

    }

    public static CriteriaFragment newInstance(ArrayList<Game> gameList) {
        Bundle args = new Bundle();
        args.putSerializable("games", gameList);

        CriteriaFragment fragment = new CriteriaFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void initExtra() {
        // This is an unchecked cast of the serializable argument, which has to be the list that
        // newInstance stored under "games".
        mGameList = (ArrayList<Game>) getArguments().getSerializable("games");
    }

    private void initEvent() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions 0, 1 and 2 are taken as the satellite, encryption and country pages,
                // matching the order in which initData adds them.
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                // Any failure here is caught and the press then does nothing. That includes fewer
                // than three fragments, a fragment of another type, or no listener set.
                try {
                    MultipleChoiceFragment fragment0 = ((MultipleChoiceFragment) fragments.get(0));
                    MultipleChoiceFragment fragment1 = ((MultipleChoiceFragment) fragments.get(1));
                    MultipleChoiceFragment fragment2 = ((MultipleChoiceFragment) fragments.get(2));

                    mChoiceListener.onValidate(fragment0.getSelectedItemList(), fragment1.getSelectedItemList(), fragment2.getSelectedItemList());
                }catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStyle(STYLE_NO_FRAME,android.R.style.Theme);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void initData() {
        BasePagerAdapter adapter = new BasePagerAdapter(getChildFragmentManager());

        // The titles are fixed strings, in the same order as the pages added below.
        List<String> listPage = new ArrayList<>();
        listPage.add("Satellite");
        listPage.add("Encryption");
        listPage.add("Country");

        adapter.setTitleList(listPage);

        // Each filter returns a SortedSet, so every page lists each value once, in sorted order.
        SortedSet<String> encryptionList =  CollectionsUtil.filterEncryptionList(mGameList);
        SortedSet<String> satelliteList = CollectionsUtil.filterSatelliteList(mGameList);
        SortedSet<String> countryList =  CollectionsUtil.filterCountryList(mGameList);


        // The second argument is the page index, 0, 1 or 2, and it follows the title order above.
        MultipleChoiceFragment fragment = MultipleChoiceFragment.newInstance(new ArrayList<String>(satelliteList), 0);
        adapter.addFragment(fragment);

        fragment = MultipleChoiceFragment.newInstance(new ArrayList<String>(encryptionList), 1);
        adapter.addFragment(fragment);

        fragment = MultipleChoiceFragment.newInstance(new ArrayList<String>(countryList), 2);
        adapter.addFragment(fragment);

        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);


    }

    public void setChoiceListener(ChoiceListener listener) {
        mChoiceListener = listener;
    }

    /**
     * Receives the selected values of the three pages in satellite, encryption, country order.
     */
    public interface ChoiceListener {
        void onValidate(final List<String> satelliteList, final List<String> encryptionList, final List<String> countries);

    }

}

package com.live.onsat.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cleveroad.splittransformation.SquareViewPagerIndicator;
import com.cleveroad.splittransformation.TransformationAdapterWrapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.live.onsat.R;
import com.live.onsat.ui.TimeZoneActivity;
import com.live.onsat.ui.adapter.BasePagerAdapter;
import com.live.onsat.ui.fragment.FirstOnboadingFragment;
import com.live.onsat.ui.fragment.OnBoardingListener;
import com.live.onsat.ui.fragment.SecondOnboadingFragment;
import com.live.onsat.ui.fragment.ThirdOnboadingFragment;
import com.live.onsat.util.AppIntroUtil;
import com.live.onsat.util.MyDatabaseUtil;

/**
 * Intro screen: three onboarding pages in a split-transition pager, with a skip button that leads
 * to time zone selection.
 */
public class FragmentsFragment extends Fragment {

    private ViewPager viewPager;
    private SquareViewPagerIndicator indicator;
    private Button mSkipBtn;

    public static FragmentsFragment instance() {
        return new FragmentsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up here and only used from onViewCreated onward.
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        indicator = (SquareViewPagerIndicator) view.findViewById(R.id.indicator);

        mSkipBtn = (Button) view.findViewById(R.id.skip);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize your View Pager
        final BasePagerAdapter adapter = new BasePagerAdapter(getChildFragmentManager());
        // The order added here is the order the pages are shown in.
        adapter.addFragment(new FirstOnboadingFragment());
        adapter.addFragment(new SecondOnboadingFragment());
        adapter.addFragment(new ThirdOnboadingFragment());

        // wrap your FragmentPager adapter
        TransformationAdapterWrapper transformationAdapterWrapper = TransformationAdapterWrapper
                .wrap(getContext(), adapter)
                .rows(15)
                .columns(10)
                .marginTop(25)
                .build();

        // set that adapter to your view pager
        viewPager.setAdapter(transformationAdapterWrapper);
        // The wrapper serves as both adapter and page transformer. false keeps the normal drawing
        // order.
        viewPager.setPageTransformer(false, transformationAdapterWrapper);

        // initialize indicator
        indicator.initializeWith(viewPager);
        // Each page runs its entry animation when it is selected; the first one once the pager
        // has laid out its pages. The page is the one the pager holds, which after a restore is
        // the restored fragment and not the new one added above.
        final ViewPager.SimpleOnPageChangeListener pageAnimator = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment page = (Fragment) adapter.instantiateItem(viewPager, position);
                ((OnBoardingListener) page).animateView(page.getView());
            }
        };
        viewPager.addOnPageChangeListener(pageAnimator);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                pageAnimator.onPageSelected(viewPager.getCurrentItem());
            }
        });
        // This only registers a listener on "competitions". The flag becomes true later, once data
        // arrives.
        checkNetwork();

        // Saves the intro-seen setting and finishes this activity, so Back does not return here.
        // The transition override has to follow startActivity directly.
        mSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TimeZoneActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_to_right,
                        R.anim.left_to_right_out);
                AppIntroUtil.saveAppIntroSetting(getContext(), true);
                getActivity().finish();
            }
        });
    }

    /**
     * Only ever set to true, on any data callback. It stays false if the read is cancelled or no
     * data comes.
     */
    private boolean mNetworkEnabled;
    private DatabaseReference mCompetitionReference;
    private ValueEventListener mNetworkListener;
    private void checkNetwork() {

        mCompetitionReference = MyDatabaseUtil.getDatabase().getReference("competitions");

        // The listener stays registered until the view is destroyed, so every later change to
        // "competitions" sets the same flag again.
        mNetworkListener = mCompetitionReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mNetworkEnabled = true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The indicator was bound to the pager and the listener registered in onViewCreated, so
        // both are undone before the view is torn down.
        indicator.reset();
        mCompetitionReference.removeEventListener(mNetworkListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}

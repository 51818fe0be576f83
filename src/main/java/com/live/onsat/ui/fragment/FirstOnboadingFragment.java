/*
 * An onboarding page that inflates a static layout. When the host passes that layout to
 * animateView, the page tints the image and slides the text and the image in from opposite sides.
 * onCreateView starts no animation itself.
 */
package com.live.onsat.ui.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.live.onsat.R;

public class FirstOnboadingFragment extends Fragment implements OnBoardingListener{


    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_onboarding_layout, container, false);
        return view;
    }

    @Override
    public void animateView(View view) {
        // The given view has to contain the image and text ids from first_onboarding_layout.
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.getDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryLight), PorterDuff.Mode.MULTIPLY);

        // The offsets are pixels along x. The text starts 1100 px to the right and reaches its
        // place in 900 ms.
        Animation transAnimation = new TranslateAnimation(1100, 0, 0, 0);
        transAnimation.setDuration(900);

        view.findViewById(R.id.text).startAnimation(transAnimation);

        // The image starts 1100 px to the left with the same duration, so both arrive together.
        transAnimation = new TranslateAnimation(-1100, 0, 0, 0);
        transAnimation.setDuration(900);

        view.findViewById(R.id.image).startAnimation(transAnimation);

    }
}

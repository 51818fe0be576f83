/*
 * Onboarding page that inflates its layout. When animateView is called with a view holding
 * R.id.image and R.id.text, it tints the image with the light primary color and slides both parts
 * into place over 900 ms.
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

public class SecondOnboadingFragment extends Fragment implements OnBoardingListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.second_onboarding_layout, container, false);
        return v;
    }

    @Override
    public void animateView(View v) {
        ((ImageView) v.findViewById(R.id.image)).getDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryLight), PorterDuff.Mode.MULTIPLY);
        // Offsets are in pixels: the text starts 1100 px to the right and the image 1100 px to the
        // left, and both end at their laid-out positions.
        Animation anim = new TranslateAnimation(1100.0f,0.0f,0.0f,0.0f);
        anim.setDuration(900);
        v.findViewById(R.id.text).startAnimation(anim);
        anim = new TranslateAnimation(-1100.0f,0.0f,0.0f,0.0f);
        anim.setDuration(900);
        v.findViewById(R.id.image).startAnimation(anim);
    }
}

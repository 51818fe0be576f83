/*
 * Onboarding page that inflates its own layout and, through animateView, tints the view's
 * R.id.image with the light primary color. It then slides R.id.text in from the right and the
 * image in from the left over 900 ms.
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

public class ThirdOnboadingFragment extends Fragment implements OnBoardingListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.third_onboarding_layout, container, false);
        return v;
    }

    @Override
    public void animateView(View v) {
        ((ImageView) v.findViewById(R.id.image)).getDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryLight), PorterDuff.Mode.MULTIPLY);
        // Offsets are in pixels: each part starts 1100 px off its laid-out position on the x axis
        // and ends at 0, with no vertical movement.
        Animation anim = new TranslateAnimation(1100.0f,0.0f,0.0f,0.0f);
        anim.setDuration(900);
        v.findViewById(R.id.text).startAnimation(anim);
        anim = new TranslateAnimation(-1100.0f,0.0f,0.0f,0.0f);
        anim.setDuration(900);
        v.findViewById(R.id.image).startAnimation(anim);
    }
}

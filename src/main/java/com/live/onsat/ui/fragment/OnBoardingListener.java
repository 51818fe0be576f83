package com.live.onsat.ui.fragment;

import android.view.View;

/**
 * L'interface spécifie la méthode animateView, qui sera redéfinie dans chaque fragment de la page intro OnBoarding.
 */
public interface OnBoardingListener {
    /**
     * Each onboarding page runs its own entry animation on the view.
     */
    public void animateView(View v);
}

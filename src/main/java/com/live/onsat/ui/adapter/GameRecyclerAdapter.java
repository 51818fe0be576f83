/*
 * Binds a list of games to RecyclerView rows as GameItemView views, and has a second view type
 * that wraps a native Facebook ad view. The adapter keeps its own LinkedList copy of the games, so
 * later changes to the caller's list do not show. getItemViewType decides which branch
 * onCreateViewHolder and onBindViewHolder take. For ad rows, adPositionList records the positions
 * whose ad has loaded, so binding them again skips a new request.
 */
package com.live.onsat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.live.onsat.data.model.Game;
import com.live.onsat.ui.GameItemView;
import com.live.onsat.ui.view.NativeFbAdView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GameRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LinkedList<Game> mGameList;
    private Context mContext;
    private static final int GAME_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private static final int ITEMS_PER_AD = 5;
    private int lastPosition = -1;
    /**
     * SHOW_AD_EVERY is public, static and mutable, so a change from any class applies to every
     * adapter instance.
     */
    public static int SHOW_AD_EVERY = 4;

    private List<Integer> adPositionList = new ArrayList<>();
    public GameRecyclerAdapter(Activity context, List<Game> gameList) {
        mContext = context;
        mGameList = new LinkedList<>(gameList);
    }

    @Override
    public int getItemCount() {
        return mGameList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == GAME_ITEM_VIEW_TYPE) {
            GameItemView gameItemView = new GameItemView(mContext);
            // An anonymous ViewHolder is enough for game rows, because binding casts itemView back
            // to GameItemView.
            holder = new RecyclerView.ViewHolder(gameItemView) {
            };
        } else {

            // The ad view is built with the parent's context, while game rows use the Activity
            // passed to the constructor.
            NativeFbAdView nativeFbAdView = new NativeFbAdView(parent.getContext());
            holder = new NativeAdViewHolder(nativeFbAdView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == GAME_ITEM_VIEW_TYPE) {
            ((GameItemView) holder.itemView).updateData(mGameList.get(position));
            return;
        } else {
            try {
                // A position already recorded after a successful load is not requested again.
                if (!adPositionList.contains(position)) {
                    final NativeAd nativeAd = new NativeAd(holder.itemView.getContext(), "YOUR_PLACEMENT_ID");
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // unregisterView clears any earlier view registration of this ad
                            // before it is loaded into the row's view.
                            if (nativeAd != null) {
                                nativeAd.unregisterView();
                            }

                            NativeFbAdView adView = (NativeFbAdView) holder.itemView;
                            adView.load(nativeAd);
                            // A position is recorded only on success, so a failed or pending
                            // request leaves it open to a new request on the next bind.
                            adPositionList.add(position);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    nativeAd.loadAd();

                }
            } catch (Exception ex) {
                Log.e("", "");
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is reported as a game row, so binding goes through updateData with the
        // game at that index.
        return GAME_ITEM_VIEW_TYPE;
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        NativeAdViewHolder(View view) {
            super(view);
        }
    }
}

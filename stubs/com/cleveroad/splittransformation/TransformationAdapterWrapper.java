/*
 * Stand-in for the split-transition pager adapter wrapper (not served). It hands every call on to
 * the wrapped adapter; as a page transformer it leaves pages as they are, since the split
 * animation is drawing and is not rebuilt here.
 */
package com.cleveroad.splittransformation;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class TransformationAdapterWrapper extends PagerAdapter implements ViewPager.PageTransformer {

    private final PagerAdapter mAdapter;

    private TransformationAdapterWrapper(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    public static Builder wrap(Context context, PagerAdapter adapter) {
        return new Builder(adapter);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return mAdapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mAdapter.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mAdapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return mAdapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mAdapter.getPageTitle(position);
    }

    @Override
    public Parcelable saveState() {
        return mAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        mAdapter.restoreState(state, loader);
    }

    @Override
    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
    }

    /**
     * The grid and margin shape the split drawing, which is not rebuilt, so they are not kept.
     */
    public static class Builder {

        private final PagerAdapter mAdapter;

        Builder(PagerAdapter adapter) {
            mAdapter = adapter;
        }

        public Builder rows(int rows) {
            return this;
        }

        public Builder columns(int columns) {
            return this;
        }

        public Builder marginTop(int marginTop) {
            return this;
        }

        public TransformationAdapterWrapper build() {
            return new TransformationAdapterWrapper(mAdapter);
        }
    }
}

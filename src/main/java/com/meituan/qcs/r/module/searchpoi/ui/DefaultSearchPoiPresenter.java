/*
 * Drives the POI screen: attaching the view starts loading nearby POIs, searches run on an IO
 * thread and report on the main thread, and a picked POI goes back to the view unchanged. Every
 * request lives in one CompositeSubscription that detaching clears, so no callback reaches a
 * detached view. A newer search replaces the older one's subscription.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for source types other than 0 and 1: loads and searches POIs and hands a picked POI
 * straight back to the view, without submitting the position.
 */
final class DefaultSearchPoiPresenter implements SearchPoiContract.Presenter {
    private final SearchPoiContract.View view;
    private final SearchPoiContract.Model model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The latest search only, kept so the next search can drop it before starting.
     */
    private Subscription searchSubscription;

    DefaultSearchPoiPresenter(SearchPoiContract.View view, SearchPoiContract.Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onAttachView(SearchPoiContract.View v) {
        loadPois();
    }

    @Override
    public void onDetachView(SearchPoiContract.View v) {
        // clear unsubscribes everything but leaves the composite usable, so a later attach can
        // load again.
        subscriptions.clear();
    }

    @Override
    public void loadPois() {
        subscriptions.add(model.loadPois().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<PoiLocation>>() {
                    @Override
                    public void onResponse(List<PoiLocation> list) {
                        view.showPois(list);
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        view.showLoadError(e);
                    }
                }));
    }

    @Override
    public void searchPois(String keyword, int mapProvider) {
        // Removing it from the composite also unsubscribes it, so a slower older search cannot
        // overwrite newer results.
        if (searchSubscription != null) {
            subscriptions.remove(searchSubscription);
        }
        // The city is read from the view at call time, not stored by the presenter.
        searchSubscription = model.searchPois(view.getCurrentCity(), keyword, mapProvider)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<PoiLocation>>() {
                    @Override
                    public void onResponse(List<PoiLocation> list) {
                        view.showSearchResults(list);
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        view.showSearchError(e);
                    }
                });
        subscriptions.add(searchSubscription);
    }

    @Override
    public void selectPoi(PoiLocation poiLocation) {
        view.onPoiSelected(poiLocation);
    }
}

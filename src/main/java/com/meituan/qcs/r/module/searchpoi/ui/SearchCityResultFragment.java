/*
 * Lists cities whose names match a keyword, fetched through IInfoService, in a RecyclerView built
 * in code with one TextView row per city. Each search replaces the list: it cancels the pending
 * request, empties the rows at once, and fills them when the answer arrives on the main thread. A
 * tap forwards the city only when the hosting activity implements CityPickListener; otherwise the
 * tap is ignored.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.searchpoi.api.IInfoService;
import com.meituan.qcs.r.module.searchpoi.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The cities matching the typed name; a tapped city goes to the host's CityPickListener.
 */
public class SearchCityResultFragment extends Fragment {
    /**
     * Backing data of the adapter; the search callback refills it on the main thread.
     */
    private final List<CityInfo> cities = new ArrayList<>();
    /**
     * Null until onCreateView runs, so search may be called earlier and then only skips the
     * refresh.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(tv) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final CityInfo city = cities.get(position);
                ((TextView) holder.itemView).setText(city.cityName);
                // Checked at click time, so a host that is gone (getActivity null fails the
                // instanceof) or does not listen causes no crash.
                holder.itemView.setOnClickListener(v -> {
                    if (getActivity() instanceof CityPickListener) {
                        ((CityPickListener) getActivity()).onCityPicked(city);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return cities.size();
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    public void search(String keyword) {
        if (subscription != null) {
            // Cancels the previous request so its late answer cannot add cities to the new list.
            subscription.unsubscribe();
        }
        cities.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // An empty or null keyword leaves the list empty and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        subscription = ApiClient.getInstance().getService(IInfoService.class).searchCity(keyword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<CityInfo>>() {
                    @Override
                    public void onResponse(List<CityInfo> data) {
                        // A null answer leaves the list empty.
                        if (data != null) {
                            cities.addAll(data);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Failures show nothing; the list stays empty after the clear above.
                    @Override
                    public void onFailed(ApiException exception) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending answer from refreshing an adapter whose view is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}

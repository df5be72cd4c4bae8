/*
 * Shows one poem type as a paged list inside the poem tabs, opening detail and comment screens and
 * toggling love and praise per poem. newInstance turns the int type into the "poem_type"
 * parameter. loadData fetches the current page, appends its items, and then builds or refreshes
 * the adapter. Unlike the browse lists, an empty page adds nothing and shows no toast: addAll of
 * an empty list returns false, and the request is simply closed with finishRefreshAndLoad.
 */
package com.belbenor.fragment.poem;

import android.os.Bundle;
import android.util.Log;

import com.belbenor.adapter.BaseAdapter2;
import com.belbenor.adapter.PoemAdapter;
import com.belbenor.activity.AppreciationActivity;
import com.belbenor.activity.CommentActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.InteractiveListFragment;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PoemDetailResponse;
import com.belbenor.net.ApiClient;
import com.belbenor.util.GsonHelper;

import java.util.Map;

import org.json.JSONObject;

public class PoemListFragment extends InteractiveListFragment {

    public static PoemListFragment newInstance(int style) {
        PoemListFragment fragment = new PoemListFragment();
        Map<String, String> params = fragment.createParams();
        // The type is sent as text, so type 2 becomes "2".
        params.put("poem_type", String.valueOf(style));
        Bundle bundle = fragment.buildArguments("http://203.0.113.10/Poem/http/poem", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupAdapter() {
        // The adapter is built on the first page that adds items and only notified on later ones;
        // both paths end in finishRefreshAndLoad.
        if (null == adapter) {
            recyclerView.setAdapter(adapter = new PoemAdapter(activity, items,
                    new BaseAdapter2.OnItemActionListener() {
                        @Override
                        public void onItemClick(BaseEntity item) {
                            if (item instanceof PoemDetailResponse.PoemItem) {
                                PoemDetailResponse.PoemItem obj =
                                        (PoemDetailResponse.PoemItem) item;
                                AppreciationActivity.start(activity, item.getId().toString(),
                                        obj.getAuthor(), obj.getTitle());
                            }
                        }

                        @Override
                        public void onItemAction(BaseEntity item, int actionId) {
                            // Only love, praise and message are handled here; share and copy ids
                            // fall through with no effect.
                            if (actionId == R.id.line_love) {
                                love(item);
                            } else if (actionId == R.id.line_praise) {
                                praise(item);
                            } else if (actionId == R.id.line_message) {
                                // The message action checks the type before casting, so a
                                // non-PoemItem entity is skipped instead of opening comments.
                                if (item instanceof PoemDetailResponse.PoemItem) {
                                    PoemDetailResponse.PoemItem obj =
                                            (PoemDetailResponse.PoemItem) item;
                                    CommentActivity.start(activity, obj.getTitle(),
                                            buildShareUrl(obj.getContent()), item.getId().toString());
                                }
                            }
                        }

                        @Override
                        public void onItemLongClick(BaseEntity item) {
                            if (item instanceof PoemDetailResponse.PoemItem) {
                                PoemDetailResponse.PoemItem obj =
                                        (PoemDetailResponse.PoemItem) item;
                                // A long press shows the share URL built from the poem text
                                // through showError.
                                showError(buildShareUrl(obj.getContent()));
                            }
                        }
                    }));
        } else {
            adapter.notifyDataSetChanged();
        }

        finishRefreshAndLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_poem_child;
    }

    @Override
    protected boolean needsPaging() {
        return true;
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
        // current_page is rewritten from pageIndex before each request, replacing the earlier
        // value in the map.
        params.put("current_page", String.valueOf(pageIndex));

        ApiClient.getInstance().getHomeData(url, params, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(JSONObject body) {
                if (items == null) return; // the screen has gone
                String bString = body.toString();
                PoemDetailResponse response =
                        GsonHelper.fromJson(bString, PoemDetailResponse.class);
                // pageCount is taken from the server total before the items are added.
                pageCount = response.getData().getTotal();
                Log.d(TAG, "onSuccess: body = " + bString);
                // addAll returns true only when the list changed. A page with items, e.g. 10 added
                // to 10, leaves 20 and refreshes states and adapter; an empty page goes straight
                // to finishRefreshAndLoad.
                if (items.addAll(response.getData().getItems())) {
                    updateSelectionStates(response.getData().getLoves(),
                            response.getData().getPraises());
                    setupAdapter();
                } else {
                    finishRefreshAndLoad();
                }
            }

            @Override
            public void onFailed(JSONObject error) {
                Log.d(TAG, "onFailed: body = " + error.toString());
                // The failure body's "error_result" text is toasted before the load is closed.
                showToast(error.optString("error_result"));
                finishRefreshAndLoad();
            }
        });
    }
}

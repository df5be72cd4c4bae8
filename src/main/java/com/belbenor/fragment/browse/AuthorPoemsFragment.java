/*
 * Shows one author's poems as a paged list and routes taps on each poem to its detail, comment,
 * share or copy actions. newInstance packs the author name and endpoint into the arguments.
 * loadData adds the page number and sends the request; on success it appends the page to the items
 * list, and setupAdapter then builds or refreshes the adapter. Each completed response path ends
 * in exactly one finishRefreshAndLoad call, whether the page was full, empty or failed.
 */
package com.belbenor.fragment.browse;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.belbenor.adapter.BaseAdapter2;
import com.belbenor.adapter.PoemAdapter;
import com.belbenor.activity.AppreciationActivity;
import com.belbenor.activity.CommentActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.InteractiveListFragment;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PoemDetailResponse;
import com.belbenor.net.ApiClient;
import com.belbenor.util.GsonHelper;

import java.util.Map;

import org.json.JSONObject;

public class AuthorPoemsFragment extends InteractiveListFragment {

    /**
     * The author name is stored under "author_name" in the parameter map, and buildArguments
     * bundles that map with the endpoint URL.
     */
    public static BaseFragment newInstance(String authorName) {
        AuthorPoemsFragment fragment = new AuthorPoemsFragment();
        Map<String, String> params = fragment.createParams();
        params.put("author_name", authorName);
        Bundle bundle = fragment.buildArguments("http://203.0.113.10/Poem/http/singleAuthor",
                params);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupAdapter() {
        // The adapter is created once, on the first page that brings items. Later pages only grow
        // the items list, so notifyDataSetChanged redraws the existing adapter. Both branches fall
        // through to finishRefreshAndLoad.
        if (null == adapter) {
            recyclerView.setAdapter(adapter = new PoemAdapter(activity, items,
                    new BaseAdapter2.OnItemActionListener() {
                        @Override
                        public void onItemClick(BaseEntity obj) {
                            if (obj instanceof PoemDetailResponse.PoemItem) {
                                PoemDetailResponse.PoemItem item =
                                        (PoemDetailResponse.PoemItem) obj;
                                AppreciationActivity.start(activity, obj.getId().toString(),
                                        item.getAuthor(), item.getTitle());
                            }
                        }

                        @Override
                        public void onItemAction(BaseEntity obj, int actionId) {
                            // The cast runs before the action id is checked, so every item
                            // reaching this listener must be a PoemItem. An id outside the five
                            // handled ones does nothing.
                            PoemDetailResponse.PoemItem item = (PoemDetailResponse.PoemItem) obj;

                            if (actionId == R.id.line_love) {
                                love(obj);
                            } else if (actionId == R.id.line_praise) {
                                praise(obj);
                            } else if (actionId == R.id.line_message) {
                                CommentActivity.start(activity, item.getTitle(),
                                        buildShareUrl(item.getContent()), obj.getId().toString());
                            } else if (actionId == R.id.line_share) {
                                showShareDialog(obj);
                            } else if (actionId == R.id.line_copy) {
                                copyToClipboard(buildShareUrl(item.getContent()));
                            }
                        }

                        @Override
                        public void onItemLongClick(BaseEntity obj) {
                            if (obj instanceof PoemDetailResponse.PoemItem) {
                                PoemDetailResponse.PoemItem item =
                                        (PoemDetailResponse.PoemItem) obj;
                                // A long press shows the poem's share URL through showError rather
                                // than opening a screen.
                                showError(buildShareUrl(item.getContent()));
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
        return R.layout.fragment_recommend;
    }

    @Override
    protected boolean needsPaging() {
        return true;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);

        // The title is read from the launching activity's intent extra "author_name", not from
        // this fragment's arguments, so the activity has to carry the name too.
        activity.setActionBarTitle(activity.getIntent().getStringExtra("author_name"));
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
        // Map.put replaces any earlier current_page, so the request carries only the latest page;
        // with pageIndex 3 it sends "3".
        params.put("current_page", String.valueOf(pageIndex));
        ApiClient.getInstance().request(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                if (items == null) return; // the screen has gone
                String bString = body.toString();
                PoemDetailResponse result = GsonHelper.fromJson(bString, PoemDetailResponse.class);
                // pageCount takes the server total before the page is inspected, so it changes
                // even when this page is empty.
                pageCount = result.getData().getTotal();
                Log.d(TAG, "onSuccess: body = " + bString);
                // An empty page leaves the list untouched and shows the no-more-data toast.
                // Otherwise the page is appended, e.g. 10 shown plus 10 new gives 20. Only then
                // are its loves and praises passed to updateSelectionStates and the adapter
                // refreshed.
                if (result.getData().getItems().size() <= 0) {
                    showToast(getString(R.string.txt_no_more_data));
                    finishRefreshAndLoad();
                } else if (items.addAll(result.getData().getItems())) {
                    updateSelectionStates(result.getData().getLoves(),
                            result.getData().getPraises());
                    setupAdapter();
                } else {
                    finishRefreshAndLoad();
                }
            }

            @Override
            public void onFailed(JSONObject error) {
                Log.d(TAG, "onFailed: body = " + error.toString());
                // optString falls back to a default instead of throwing when "error_result" is
                // missing, and the load is still closed afterwards.
                showToast(error.optString("error_result"));
                finishRefreshAndLoad();
            }
        });
    }
}

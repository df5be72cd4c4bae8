/*
 * Shows poems of one style in a paged list whose items open detail, comment, share and copy
 * actions or toggle love and praise. newInstance stores the style name with the endpoint in the
 * arguments. loadData posts the request with the current page, appends any returned poems to
 * items, applies their love and praise states, and builds or refreshes the adapter. Each finished
 * request, successful or not, calls finishRefreshAndLoad once.
 */
package com.belbenor.fragment.browse;

import android.os.Bundle;
import android.util.Log;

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

public class StylePoemsFragment extends InteractiveListFragment {

    public static BaseFragment newInstance(String style) {
        StylePoemsFragment fragment = new StylePoemsFragment();
        Map<String, String> params = fragment.createParams();
        // The style goes under "style_name" in the parameter map that buildArguments bundles with
        // the endpoint.
        params.put("style_name", style);
        Bundle args = fragment.buildArguments("http://203.0.113.10/Poem/http/stylePoem", params);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAdapter() {
        // A null adapter means no non-empty page has arrived yet; from then on the same adapter is
        // kept and only notified of the grown list.
        if (null == adapter) {
            recyclerView.setAdapter(
                    adapter = new PoemAdapter(activity, items, new BaseAdapter2.OnItemActionListener() {
                        @Override
                        public void onItemClick(BaseEntity item) {
                            if (item instanceof PoemDetailResponse.PoemItem) {
                                PoemDetailResponse.PoemItem obj = (PoemDetailResponse.PoemItem) item;
                                AppreciationActivity.start(activity, item.getId().toString(), obj.getAuthor(),
                                        obj.getTitle());
                            }
                        }

                        @Override
                        public void onItemAction(BaseEntity item, int actionId) {
                            // Every item handed to this listener must be a PoemItem, because the
                            // cast comes before the action id is compared.
                            PoemDetailResponse.PoemItem obj = (PoemDetailResponse.PoemItem) item;
                            if (actionId == R.id.line_love) {
                                love(item);
                            } else if (actionId == R.id.line_praise) {
                                praise(item);
                            } else if (actionId == R.id.line_message) {
                                // The comment screen receives the title, the share URL built from
                                // the content and the poem id as text.
                                CommentActivity.start(activity, obj.getTitle(), buildShareUrl(obj.getContent()),
                                        item.getId().toString());
                            } else if (actionId == R.id.line_share) {
                                showShareDialog(item);
                            } else if (actionId == R.id.line_copy) {
                                copyToClipboard(buildShareUrl(obj.getContent()));
                            }
                        }

                        @Override
                        public void onItemLongClick(BaseEntity item) {
                            if (item instanceof PoemDetailResponse.PoemItem) {
                                PoemDetailResponse.PoemItem obj = (PoemDetailResponse.PoemItem) item;
                                // Long-pressing a poem shows its share URL through showError.
                                showError(buildShareUrl(obj.getContent()));
                            }
                        }
                    })
            );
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
    protected void loadData(String url, Map<String, String> params) {
        // Put replaces the previous current_page, so for pageIndex 1 the request carries "1"
        // whatever page was asked before.
        params.put("current_page", String.valueOf(pageIndex));
        ApiClient.getInstance().postPoem(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                if (items == null) return; // the screen has gone
                String bString = body.toString();
                PoemDetailResponse result = GsonHelper.fromJson(bString, PoemDetailResponse.class);
                // pageCount follows the server total on every successful response, including one
                // with no items.
                pageCount = result.getData().getTotal();
                Log.d(TAG, "onSuccess: body = " + bString);
                // Zero items means there is nothing more to page in: a toast is shown and items is
                // left as it was. Otherwise the new poems go at the end, e.g. 10 existing plus 5
                // new gives 15, before updateSelectionStates and setupAdapter run.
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
                // The error text comes from "error_result" in the failure body.
                showToast(error.optString("error_result"));
                finishRefreshAndLoad();
            }
        });
    }
}

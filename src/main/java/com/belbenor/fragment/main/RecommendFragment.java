/*
 * Shows a paged list of poems, either the recommended feed or the search results for a text,
 * depending on which factory built the fragment; both store the request address and parameters in
 * the arguments. loadData adds the page number and the current user name, appends each page to the
 * inherited items, updates the love and praise states from the same response, then creates or
 * notifies the poem adapter. Tapping a poem opens its appreciation screen, row actions love,
 * praise, comment on, share or copy it, and a long press shows its stripped text.
 */
package com.belbenor.fragment.main;

import android.util.Log;

import com.belbenor.activity.AppreciationActivity;
import com.belbenor.activity.CommentActivity;
import com.belbenor.activity.SearchResultActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.InteractiveListFragment;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PoemDetailResponse;
import com.belbenor.net.ApiClient;
import com.belbenor.util.GsonHelper;
import com.belbenor.util.UserSession;
import com.belbenor.adapter.BaseAdapter2;
import com.belbenor.adapter.PoemAdapter;

import java.util.Map;

import org.json.JSONObject;

/**
 * 推荐及搜索结果显示
 */
public class RecommendFragment extends InteractiveListFragment {

    public static BaseFragment newSearchInstance(String text) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Map<String, String> params = recommendFragment.createParams();
        // The search text is stored under SearchResultActivity's key, so every later page request
        // repeats the same query.
        params.put(SearchResultActivity.searchNameKey, text);
        recommendFragment.setArguments(recommendFragment.buildArguments("http://203.0.113.10/Poem/http/commonSearch", params));
        return recommendFragment;
    }

    public static BaseFragment newInstance() {
        RecommendFragment recommendFragment = new RecommendFragment();
        recommendFragment.setArguments(recommendFragment.buildArguments("http://203.0.113.10/Poem/http/recommend",
                recommendFragment.createParams()));
        return recommendFragment;
    }

    private void setupAdapter() {
        if (adapter == null) {
            // The adapter is created once over the shared items list; later pages only notify it.
            recyclerView.setAdapter(adapter = new PoemAdapter(activity, items, new BaseAdapter2.OnItemActionListener() {
                @Override
                public void onItemClick(BaseEntity item) {
                    if (item instanceof PoemDetailResponse.PoemItem) {
                        final PoemDetailResponse.PoemItem poemItem = (PoemDetailResponse.PoemItem) item;
                        // The appreciation screen gets the poem id as a string, plus its author
                        // and title.
                        AppreciationActivity.start(activity, item.getId().toString(),
                                poemItem.getAuthor(), poemItem.getTitle());
                    }
                }

                @Override
                public void onItemAction(BaseEntity item, int actionResId) {
                    // A null item stops here; the cast expects every row action to come from a
                    // poem row.
                    final PoemDetailResponse.PoemItem poemItem = (PoemDetailResponse.PoemItem) item;
                    if (poemItem == null) return;
                    // actionResId is the id of the tapped row view, compared in turn against each
                    // action.
                    if (actionResId == R.id.line_love) {
                        love(item);
                    } else if (actionResId == R.id.line_praise) {
                        praise(item);
                    } else if (actionResId == R.id.line_message) {
                        final String url = buildShareUrl(poemItem.getContent());
                        // The comment screen receives the title, the stripped content and the id
                        // as a string.
                        CommentActivity.start(activity, poemItem.getTitle(), url, item.getId().toString());
                    } else if (actionResId == R.id.line_share) {
                        showShareDialog(item);
                    } else if (actionResId == R.id.line_copy) {
                        copyToClipboard(buildShareUrl(poemItem.getContent()));
                    }
                }

                @Override
                public void onItemLongClick(BaseEntity item) {
                    if (item instanceof PoemDetailResponse.PoemItem) {
                        final PoemDetailResponse.PoemItem poemItem = (PoemDetailResponse.PoemItem) item;
                        showError(buildShareUrl(poemItem.getContent()));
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
    protected void loadData(String url, Map<String, String> params) {
        params.put("current_page", String.valueOf(pageIndex));
        // The current user's name is sent with every page request.
        params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());
        ApiClient.getInstance().request(url, params, new ApiClient.ApiCallback() {
            public void onSuccess(JSONObject response) {
                if (items == null) return; // the screen has gone
                final String json = response.toString();
                final PoemDetailResponse poemResponse = GsonHelper.fromJson(json, PoemDetailResponse.class);
                // pageCount is overwritten with the server total on each page.
                pageCount = poemResponse.getData().getTotal();
                Log.d(TAG, "onSuccess: body = " + json);
                // 增加内容
                if (items.addAll(poemResponse.getData().getItems())) {
                    // The selection states are updated before the adapter is created or notified,
                    // so the new rows render with them.
                    updateSelectionStates(poemResponse.getData().getLoves(),
                            poemResponse.getData().getPraises());
                    setupAdapter();
                } else {
                    // An empty page leaves the adapter untouched and only ends the refresh or
                    // load.
                    finishRefreshAndLoad();
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                Log.d(TAG, "onFailed: body = " + response.toString());
                showToast(response.optString("error_result"));
                finishRefreshAndLoad();
            }
        });
    }
}

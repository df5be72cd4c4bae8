/*
 * Shows a paged list of authors fetched from the server; tapping an author opens that author's
 * poems, and a long press shows the author's content with markup removed. newInstance stores the
 * request address and an empty parameter map in the fragment arguments. loadData adds the page
 * number and appends each response page to the inherited items list, and refreshAdapter creates
 * the adapter on the first non-empty page and only notifies it after that. Success and failure
 * paths all end by calling finishRefreshAndLoad, so the refresh or load state is always closed.
 */
package com.belbenor.fragment.author;

import android.util.Log;

import com.belbenor.adapter.AuthorAdapter;
import com.belbenor.adapter.BaseAdapter2;
import com.belbenor.activity.AuthorPoemsActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.BaseListFragment;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PoemListResponse;
import com.belbenor.net.ApiClient;
import com.belbenor.util.GsonHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 作者主页界面
 */
public class AuthorFragment extends BaseListFragment {

    public static BaseFragment newInstance() {
        final AuthorFragment authorFragment = new AuthorFragment();
        // The address and map are packed under the keys that loadFromArguments in the base class
        // reads back.
        authorFragment.setArguments(authorFragment.buildArguments("http://203.0.113.10/Poem/http/author", authorFragment.createParams()));
        return authorFragment;
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        // The adapter is built once and wraps the shared items list; later pages are appended to
        // that same list, so a change notification is enough.
        if (adapter == null) {
            recyclerView.setAdapter(adapter = new AuthorAdapter(activity, items, new BaseAdapter2.OnItemActionListener() {
                @Override
                public void onItemClick(BaseEntity item) {
                    // The instanceof guard ignores any entity that is not an author row, so such
                    // taps do nothing.
                    if (item instanceof PoemListResponse.AuthorItem) {
                        String title = ((PoemListResponse.AuthorItem) item).getName();
                        AuthorPoemsActivity.start(activity, title);
                    }
                }

                @Override
                public void onItemAction(BaseEntity item, int actionResId) {

                }

                @Override
                public void onItemLongClick(BaseEntity item) {
                    if (item instanceof PoemListResponse.AuthorItem) {
                        final PoemListResponse.AuthorItem poemItem = (PoemListResponse.AuthorItem) item;
                        // showError only shows a toast through the host activity, so this displays
                        // the stripped text rather than reporting a failure.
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
        return R.layout.fragment_author;
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
        // put overwrites the same key on each call, so the map holds only the current page number,
        // never a history of pages.
        params.put("current_page", String.valueOf(pageIndex));
        ApiClient.getInstance().getHomeData(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (items == null) return; // the screen has gone
                final String json = response.toString();
                final PoemListResponse poemResponse = GsonHelper.fromJson(json, PoemListResponse.class);
                // The server total is stored on every page, so the latest response decides
                // pageCount.
                pageCount = poemResponse.getData().getTotal();
                Log.d(TAG, "onSuccess: body = " + json);
                // 增加内容
                if (items.addAll(poemResponse.getData().getItems())) {
                    // addAll returns true only when the page added at least one item; an empty
                    // page skips adapter work and just ends the refresh or load.
                    refreshAdapter();
                } else {
                    finishRefreshAndLoad();
                }
            }

            @Override
            public void onFailed(JSONObject response) {
                Log.d(TAG, "onFailed: body = " + response.toString());
                // The toast text is taken from the response's "error_result" field.
                showToast(response.optString("error_result"));
                finishRefreshAndLoad();
            }
        });
    }

    @Override
    protected boolean needsPaging() {
        return true;
    }

    @Override
    protected void release() { }
}

/*
 * Lists the poems the signed-in user has loved, page by page, and lets each row open the
 * appreciation screen, praise, comment, share, copy or remove the love. loadData adds the page
 * index and user name to the params and appends each reply's items to the shared items list;
 * setupAdapter binds that list once and after that only refreshes it. Removing a love takes the
 * poem out of the same list, and emptying the list sends the sign-in broadcast.
 */
package com.belbenor.fragment2;

import android.util.Log;

import com.belbenor.adapter.BaseAdapter2;
import com.belbenor.adapter.PoemAdapter;
import com.belbenor.activity.AppreciationActivity;
import com.belbenor.activity.CommentActivity;
import com.belbenor.activity.SelfNoLoginActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.InteractiveListFragment;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PoemDetailResponse;
import com.belbenor.net.ApiClient;
import com.belbenor.util.BroadcastHelper;
import com.belbenor.util.GsonHelper;
import com.belbenor.util.UserSession;

import java.util.Map;

import org.json.JSONObject;

/**
 * 我喜爱的
 */
public class LoveFragment extends InteractiveListFragment {

    public static BaseFragment newInstance() {
        LoveFragment fragment = new LoveFragment();
        fragment.setArguments(fragment.buildArguments("http://203.0.113.10/Poem/http/myLove", fragment.createParams()));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_love;
    }

    @Override
    protected boolean needsPaging() {
        return true;
    }

    @Override
    protected void loadData(String url, Map<String, String> params) {
        // pageIndex comes from the base list fragment, so each call fetches the page it currently
        // points at.
        params.put("current_page", String.valueOf(pageIndex));
        params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());
        ApiClient.getInstance().request(url, params, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(JSONObject body) {
                // A null items list means the screen was released, and the reply is then ignored.
                if (items == null) return; // the screen has gone
                String json = body.toString();
                Log.d(TAG, "onSuccess: body = " + json);
                PoemDetailResponse response = GsonHelper.fromJson(json, PoemDetailResponse.class);
                // A reply without data shows its retMessage and leaves the list as it was.
                if (response.getData() == null) {
                    showToast(body.optString("retMessage"));
                    return;
                }
                // pageCount is taken from the reply's total.
                pageCount = response.getData().getTotal();
                // addAll returns false for an empty page; in that case only the refresh and load
                // indicators are stopped.
                if (items.addAll(response.getData().getItems())) {
                    // The selection states use the love and praise lists from the same reply.
                    updateSelectionStates(response.getData().getLoves(), response.getData().getPraises());
                    setupAdapter();
                } else {
                    finishRefreshAndLoad();
                }
            }

            @Override
            public void onFailed(JSONObject body) {
                Log.d(TAG, "onFailed: body = " + body.toString());
                showToast(body.optString("error_result"));
                finishRefreshAndLoad();
            }
        });
    }

    private void setupAdapter() {
        // The adapter is created on the first page and wraps the items list itself, so later pages
        // only need a change notification.
        if (adapter == null) {
            recyclerView.setAdapter(adapter = new PoemAdapter(activity, items, new BaseAdapter2.OnItemActionListener() {

                @Override
                public void onItemClick(BaseEntity entity) {
                    if (entity instanceof PoemDetailResponse.PoemItem) {
                        PoemDetailResponse.PoemItem poem = (PoemDetailResponse.PoemItem) entity;
                        AppreciationActivity.start(activity, poem.getId().toString(), poem.getAuthor(), poem.getTitle());
                    }
                }

                @Override
                public void onItemAction(BaseEntity entity, int action) {
                    PoemDetailResponse.PoemItem poem = (PoemDetailResponse.PoemItem) entity;
                    if (action == R.id.line_love) {
                        addLove(poem);
                    } else if (action == R.id.line_praise) {
                        praise(entity);
                    } else if (action == R.id.line_message) {
                        // The comment screen gets the title, a share URL built from the poem
                        // content, and the poem id.
                        CommentActivity.start(activity, poem.getTitle(), buildShareUrl(poem.getContent()), entity.getId().toString());
                    } else if (action == R.id.line_share) {
                        showShareDialog(entity);
                    } else if (action == R.id.line_copy) {
                        copyToClipboard(buildShareUrl(poem.getContent()));
                    }
                }

                @Override
                public void onItemLongClick(BaseEntity entity) {
                    if (entity instanceof PoemDetailResponse.PoemItem) {
                        // A long press passes the share URL built from the content to showError.
                        showError(buildShareUrl(((PoemDetailResponse.PoemItem) entity).getContent()));
                    }
                }
            }));
        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs on both branches, so the indicators stop after every successful page.
        finishRefreshAndLoad();
    }

    private void addLove(PoemDetailResponse.PoemItem poem) {
        // Signed-out users are sent to the no-login screen and no request is made.
        if (!UserSession.getInstance().isLoggedIn()) {
            SelfNoLoginActivity.start(this);
            return;
        }
        Map<String, String> params = createParams();
        params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());
        params.put("poem_id", poem.getId().toString());
        ApiClient.getInstance().deleteComment("http://203.0.113.10/Poem/http/addLove", params, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(JSONObject body) {
                Log.d(TAG, "onSuccess: body = " + body.toString());
                showToast(body.optString("retMessage"));
                if (items == null) return; // the screen has gone
                // The adapter is told to redraw only if the poem was still in the list.
                if (items.remove(poem)) {
                    adapter.notifyDataSetChanged();
                    // Removing the last loved poem sends the sign-in broadcast.
                    if (items.size() <= 0) {
                        BroadcastHelper.sendBroadcast("android.intent.action.sign.in");
                    }
                }
            }

            @Override
            public void onFailed(JSONObject body) {
                Log.d(TAG, "onFailed: body = " + body.toString());
                showToast(body.optString("error_result"));
            }
        });
    }
}

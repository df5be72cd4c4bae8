/*
 * Base for poem lists whose items can be loved and praised. praise and love check the login and
 * send the item's id to the matching endpoint. Both replies carry the user's loved and praised
 * poem ids, which updateSelectionStates applies to every item in the list; a praise reply also
 * sets that item's praise count. loadPoemIds asks for these id lists for the current user, so the
 * marks can be shown before any click.
 */
package com.belbenor.fragment;

import android.util.Log;

import com.belbenor.activity.SelfNoLoginActivity;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.PraiseStatus;
import com.belbenor.net.ApiClient;
import com.belbenor.util.GsonHelper;
import com.belbenor.util.UserSession;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 带有点赞和爱心功能的列表
 */
public abstract class InteractiveListFragment extends BaseListFragment {
    /**
     * Without a login the no-login screen opens and nothing is sent.
     */
    protected void praise(BaseEntity baseEntity) {
        if (!UserSession.getInstance().isLoggedIn()) {
            SelfNoLoginActivity.start(this);
            return;
        }

        Map<String, String> params = createParams();
        params.put("poem_id", baseEntity.getId().toString());

        postPraise(baseEntity, params, "http://203.0.113.10/Poem/http/addPraise");
    }

    protected void postPraise(BaseEntity baseEntity, Map<String, String> params, String url) {
        ApiClient.getInstance().likePoem(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d(TAG, "onSuccess: body = " + jsonObject.toString());

                // The retData object is parsed as a PraiseStatus holding the loved ids, the
                // praised ids and a total.
                PraiseStatus praiseStatus = GsonHelper.fromJson(jsonObject.optJSONObject("retData").toString(), PraiseStatus.class);
                updateSelectionStates(praiseStatus.getLoves(), praiseStatus.getPraises());
                // The reply's total becomes this item's praise count.
                baseEntity.setPraiseCount(praiseStatus.getTotal());
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Log.d(TAG, "onFailed: body = " + jsonObject.toString());
            }
        });
    }

    /**
     * A null list clears its flag on every item; a non-null list sets the flag to whether the
     * item's id is in it. Example: loves [3, 7] with praises null leaves items 3 and 7 loved, the
     * rest unloved, and every item unpraised. The adapter is then told to redraw.
     */
    public void updateSelectionStates(List<Integer> loves, List<Integer> praises) {
        if (loves == null) {
            for (BaseEntity item : items) {
                item.setLoved(false);
            }
        }

        if (praises == null) {
            for (BaseEntity item : items) {
                item.setPraised(false);
            }
        }

        if (loves != null || praises != null) {
            for (BaseEntity item : items) {
                if (loves != null) item.setLoved(loves.contains(item.getId()));
                if (praises != null) item.setPraised(praises.contains(item.getId()));
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like postPraise, but there is no item count to update, and a failure shows the
     * server's error_result as a toast.
     */
    protected void postRequest(Map<String, String> params, String url) {
        ApiClient.getInstance().likePoem(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d(TAG, "onSuccess: body = " + jsonObject.toString());

                PraiseStatus praiseStatus = GsonHelper.fromJson(jsonObject.optJSONObject("retData").toString(), PraiseStatus.class);
                updateSelectionStates(praiseStatus.getLoves(), praiseStatus.getPraises());
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Log.d(TAG, "onFailed: body = " + jsonObject.toString());
                showToast(jsonObject.optString("error_result"));
            }
        });
    }

    protected void love(BaseEntity entity) {
        if (!UserSession.getInstance().isLoggedIn()) {
            SelfNoLoginActivity.start(this);
            return;
        }

        Map<String, String> params = createParams();
        params.put("poem_id", entity.getId().toString());

        postRequest(params, "http://203.0.113.10/Poem/http/addLove");
    }

    /**
     * Needs a logged-in session, since the user name is read from it.
     */
    public void loadPoemIds() {
        Map<String, String> params = createParams();
        params.put("user_name", UserSession.getInstance().getUserInfo().getUserName());

        postRequest(params, "http://203.0.113.10/Poem/http/getPoemIds");
    }
}

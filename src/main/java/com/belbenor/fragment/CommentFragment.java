/*
 * Message board for one poem: shows the poem text, pages through its comments and lets a logged-in
 * user post a comment or praise one. The poem id, title and text come from the activity's intent
 * in initView. loadData appends each fetched page to the shared items list, and initAdapter
 * creates or refreshes the adapter and stops the spinners. A posted comment is added locally with
 * the id the server returns, and a praise reply updates the count of the matching item in place.
 */
package com.belbenor.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbenor.adapter.BaseAdapter2;
import com.belbenor.adapter.CommentAdapter;
import com.belbenor.activity.SelfNoLoginActivity;
import com.belbenor.app.R;
import com.belbenor.fragment.main.BaseFragment;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.CommentResponse;
import com.belbenor.model.CountResponse;
import com.belbenor.model.UserInfo;
import com.belbenor.net.ApiClient;
import com.belbenor.util.DateUtils;
import com.belbenor.util.GsonHelper;
import com.belbenor.util.InputMethodHelper;
import com.belbenor.util.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 留言板
 */
public class CommentFragment extends BaseListFragment {
    private TextView poemContent;
    private EditText commentInput;
    private TextView sendButton;

    /**
     * Set from the intent on every initView; loadData and onClick do nothing while it is empty.
     */
    private String poemId;

    /**
     * The arguments hold only the comment endpoint and the base parameters; the poem id is read
     * from the activity's intent later, not from these arguments.
     */
    public static BaseFragment newInstance() {
        CommentFragment fragment = new CommentFragment();
        String url = "http://203.0.113.10/Poem/http/commentData";
        fragment.setArguments(fragment.buildArguments(url, fragment.createParams()));

        return fragment;
    }

    /**
     * Sends the comment's id, its author, its poem and the current user's name. The reply goes to
     * onPraiseResponse, and a failure is only logged.
     */
    private void praiseComment(CommentResponse.CommentItem commentItem) {
        int id = commentItem.getId();
        String userName = commentItem.getUserName();
        // Needs a logged-in session; the item-action handler checks this before calling here.
        String nickName = UserSession.getInstance().getUserInfo().getUserName();
        String poemId = commentItem.getPoemId();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("user_name", userName);
        params.put("poem_id", poemId);
        params.put("comment_name", nickName);

        ApiClient.getInstance().sendMessage("http://203.0.113.10/Poem/http/commentPraise", params,
                new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.d(TAG, "onSuccess: body = " + jsonObject.toString());
                        onPraiseResponse(jsonObject.toString());
                    }

                    @Override
                    public void onFailed(JSONObject jsonObject) {
                        Log.d(TAG, "onFailed: body = " + jsonObject.toString());

                    }
                });
    }

    /**
     * Finds the first item whose id equals the id in the reply, stores the reply's total as that
     * item's praise count text, redraws the list and stops searching.
     */
    private void onPraiseResponse(String body) {
        CountResponse countResponse = GsonHelper.fromJson(body, CountResponse.class);
        for (BaseEntity item : items) {
            if (item.getId().equals(countResponse.getData().getId())) {
                ((CommentResponse.CommentItem) item).setCommentPraiseCount(String.valueOf(countResponse.getData().getTotal()));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Builds the CommentAdapter on first use and only notifies it afterwards, so later pages and
     * local comments reuse the same adapter over the same items list. It always ends by stopping
     * the refresh and load-more animations.
     */
    private void initAdapter() {
        if (adapter == null) {
            recyclerView.setAdapter(adapter = new CommentAdapter(activity, items, new BaseAdapter2.OnItemActionListener() {
                @Override
                public void onItemClick(BaseEntity item) {

                }

                @Override
                public void onItemAction(BaseEntity item, int which) {
                    switch (which) {
                        // Praising needs a login; without one the no-login screen is shown and
                        // nothing is sent.
                        case R.id.line_praise:
                            if (!UserSession.getInstance().isLoggedIn()) {
                                SelfNoLoginActivity.switchFragment(activity);
                                return;
                            }
                            CommentResponse.CommentItem commentItem = (CommentResponse.CommentItem) item;
                            praiseComment(commentItem);
                            break;
                    }
                }

                @Override
                public void onItemLongClick(BaseEntity item) {

                }
            }));
        } else {
            adapter.notifyDataSetChanged();
        }

        finishRefreshAndLoad();
    }

    /**
     * Builds a comment from the current user, the poem id, the text still in the input box and the
     * current time, adds it to the end of items and redraws. The input is cleared only after its
     * text has been copied into the item.
     */
    private void appendLocalComment(int id) {
        CommentResponse.CommentItem commentItem = new CommentResponse.CommentItem();
        commentItem.setId(id);
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        commentItem.setUserName(userInfo.getUserName());
        commentItem.setPoemId(poemId);
        commentItem.setUserAvatar(userInfo.getUserAvatar());
        commentItem.setContent(commentInput.getText().toString());
        commentItem.setTime(DateUtils.getCurrentTime());
        items.add(commentItem);
        // 列表还没有适配器（没有评论）时先建立
        initAdapter();

        commentInput.setText("");
    }

    @Override protected int getLayoutId() { return R.layout.fragment_comment; }

    @Override
    protected void initView(View root) {
        // The intent fields are read before super.initView, which ends with loadFromArguments, so
        // poemId is already set when loadData checks it.
        Intent intent = activity.getIntent();
        String poemCont = intent.getStringExtra("poem_cont");
        String poemTitle = intent.getStringExtra("poem_title");
        poemId = intent.getStringExtra("poem_id");
        super.initView(root);

        poemContent = root.findViewById(R.id.poem_cont);
        commentInput = root.findViewById(R.id.poem_comment);
        sendButton = root.findViewById(R.id.comment_send);
        // The fragment itself handles the send click in onClick.
        sendButton.setOnClickListener(this);


        activity.setActionBarTitle(poemTitle);

        poemContent.setText(poemCont);

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int lengthBefore, int lengthAfter) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int lengthBefore, int lengthAfter) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button turns green with white text when the box holds any text, and
                // back to gray when it is empty. It stays clickable either way; onClick does the
                // real checks.
                if (editable.length() >= 0 && !TextUtils.isEmpty(editable)) {
                    sendButton.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
                    sendButton.setBackgroundResource(R.drawable.rounded_green);
                } else {
                    sendButton.setTextColor(ContextCompat.getColor(activity, R.color.colorSend));
                    sendButton.setBackgroundResource(R.drawable.rounded_gray);
                }
            }
        });
    }

    @Override protected void loadData(String url, Map<String, String> params) {
        // The page number goes into the parameters on every call, even before the poem id check,
        // so each load asks for the current pageIndex.
        params.put("current_page", String.valueOf(pageIndex));
        if (TextUtils.isEmpty(poemId)) {
            return;
        }
        params.put("poem_id", poemId);

        ApiClient.getInstance().request(url, params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (items == null) return; // the screen has gone
                String body = jsonObject.toString();
                CommentResponse commentResponse = GsonHelper.fromJson(body, CommentResponse.class);

                // The reply's total is kept as pageCount, the limit onLoadMore checks before
                // asking for another page.
                pageCount = commentResponse.getData().getTotal();

                Log.d(TAG, "onSuccess: body = " + body);

                // addAll returns false for an empty page; then only the spinners are stopped and
                // the adapter is left as it is.
                if (items.addAll(commentResponse.getData().getItems())) {
                    initAdapter();
                } else {
                    finishRefreshAndLoad();
                }
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Log.d(TAG, "onFailed: body = " + jsonObject.toString());
                showToast(jsonObject.optString("error_result"));
                finishRefreshAndLoad();
            }
        });
    }

    @Override protected boolean needsPaging() { return true; }

    @Override
    public void onClick(View view) {
        // Posting needs a login; otherwise the no-login screen is opened.
        if (!UserSession.getInstance().isLoggedIn()) {
            SelfNoLoginActivity.start(this);
            return;
        }

        String input = commentInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            showToast("请输入要评论的内容，至少要10个汉字");
            return;
        }

        // Length is counted in chars, and 10 to 100 inclusive are accepted: a 9-character text and
        // a 101-character text are both refused with a toast.
        if (input.length() < 10) {
            showToast("评论的内容至少要10个字符");
            return;
        }

        if (input.length() > 100) {
            showToast("评论的内容最多100个字符");
            return;
        }

        // Without a poem id the click is dropped with no message.
        if (TextUtils.isEmpty(poemId)) {
            return;
        }

        // The body carries the poem id, the text, a client-side timestamp and the user's avatar.
        Map<String, String> params = new HashMap<>();
        params.put("poem_id", poemId);
        params.put("poem_cont", input);
        params.put("create_time", DateUtils.getCurrentTime());
        params.put("user_avatar", UserSession.getInstance().getUserInfo().getUserAvatar());
        ApiClient.getInstance().getNotices("http://203.0.113.10/Poem/http/addComment", params, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d(TAG, "onSuccess: body = " + jsonObject.toString());
                showToast(jsonObject.optString("retMessage"));
                if (items == null) return; // the screen has gone
                // The new comment is appended locally with the id from retData instead of
                // reloading the list, and then the keyboard is toggled.
                appendLocalComment(jsonObject.optJSONObject("retData").optInt("id"));
                InputMethodHelper.getInstance().toggleKeyboard(activity);
            }

            @Override
            public void onFailed(JSONObject jsonObject) {
                Log.d(TAG, "onFailed: body = " + jsonObject.toString());
                showToast(jsonObject.optString("error_result"));
            }
        });
    }
}

/*
 * Search screen with two parts: four keyword grids loaded from the asset file search.json, and a
 * live search box whose results come from the server. A grid tap opens a browse screen for the
 * chosen author, dynasty, style or form. Each edit of the box calls search, which hides results
 * when the text is empty and otherwise requests page 1. Only an answer still matching the current
 * text is shown, through showResults, in historyView.
 */
package com.belbenor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbenor.adapter.BaseAdapter2;
import com.belbenor.adapter.SearchResultAdapter;
import com.belbenor.app.R;
import com.belbenor.model.BaseEntity;
import com.belbenor.model.FilterOptions;
import com.belbenor.model.PoemDetailResponse;
import com.belbenor.net.ApiClient;
import com.belbenor.util.FileHelper;
import com.belbenor.util.GsonHelper;
import com.belbenor.util.InputMethodHelper;
import com.belbenor.view.DivideRecyclerView;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchPoemActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {
    /**
     * Applies the same fade as the other screens by calling overridePendingTransition directly
     * after startActivity.
     */
    public static void start(AppCompatActivity activity) {
        Intent intent = new Intent(activity, SearchPoemActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }

    private GridView authorView;
    private GridView dynastyView;
    private GridView styleView;
    private GridView formView;
    /**
     * onItemClick reads tapped positions back from these same lists, so they line up with what
     * each grid shows.
     */
    private FilterOptions searchData;
    private DivideRecyclerView historyView;
    private EditText searchView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The JSON is parsed into FilterOptions, and each of its four lists feeds one grid. The
        // same object is kept in searchData for click handling.
        String searchStr = FileHelper.readAssetFile("search.json");
        FilterOptions options = GsonHelper.fromJson(
                searchStr, FilterOptions.class);
        this.searchData = options;
        authorView = (GridView)findViewById(R.id.author_view);
        authorView.setAdapter(new KeywordAdapter(this, options.getAuthors()));
        dynastyView = (GridView)findViewById(R.id.dynasty_view);
        dynastyView.setAdapter(new KeywordAdapter(this, options.getDynasties()));
        styleView = (GridView)findViewById(R.id.style_view);
        styleView.setAdapter(new KeywordAdapter(this, options.getStyles()));
        formView = (GridView)findViewById(R.id.form_view);
        formView.setAdapter(new KeywordAdapter(this, options.getForms()));
        // All four grids share this activity as listener, and onItemClick tells them apart by the
        // parent view.
        authorView.setOnItemClickListener(this);
        dynastyView.setOnItemClickListener(this);
        styleView.setOnItemClickListener(this);
        formView.setOnItemClickListener(this);

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Receives the result adapter from showResults. search toggles its visibility.
        historyView = (DivideRecyclerView)findViewById(R.id.history_view);
        searchView = findViewById(R.id.search_view);
        // Each edit, including deletions, starts a request through search.
        searchView.addTextChangedListener(new SearchTextWatcher());

    }

    /**
     * Builds a new adapter on each answer, giving SearchResultAdapter the current query text, then
     * hides the keyboard so the results are visible.
     */
    private void showResults(PoemDetailResponse searchResponse) {
        SearchResultAdapter adapter = new SearchResultAdapter(
                this,
                searchResponse.getData().getItems(),
                new BaseAdapter2.OnItemActionListener() {

                    @Override
                    public void onItemClick(BaseEntity baseEntity) {

                    }

                    @Override
                    public void onItemAction(BaseEntity baseEntity, int viewId) {
                        // Only taps on the line_message view react, opening the full result list
                        // for the text currently in the box.
                        if (viewId == R.id.line_message) {
                            SearchResultActivity.start(
                                    SearchPoemActivity.this,
                                    searchView.getText().toString());
                            return ;
                        }
                    }

                    @Override
                    public void onItemLongClick(BaseEntity baseEntity) {

                    }
                },
                searchView.getText().toString()
        );
        historyView.setAdapter(adapter);
        InputMethodHelper.getInstance().hideKeyboard(searchView);
    }

    private void search(String searchKey) {
        // Null or empty text hides the results and sends no request.
        if (TextUtils.isEmpty(searchKey)) {
            historyView.setVisibility(View.GONE);
            return ;
        }
        Map<String, String> paramMap = new HashMap<>();
        // Always asks for the first page, with the query under "search_name".
        paramMap.put("current_page", "1");
        paramMap.put("search_name", searchKey);
        ApiClient.getInstance().getMessages(
                "http://203.0.113.10/Poem/http/commonSearch",
                paramMap, new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        Log.d("SearchPoemActivity", "onSuccess: body = " + body.toString());
                        PoemDetailResponse poemResponse = GsonHelper.fromJson(body.toString(),
                                PoemDetailResponse.class);
                        // If the body cannot be parsed, or the query has changed since this request
                        // (a late answer, or the field was cleared), the results on screen stay as
                        // they are.
                        if (poemResponse == null || !searchKey.equals(searchView.getText().toString())) {
                            return ;
                        }
                        showResults(poemResponse);
                        // Made visible again only after a matching answer, since clearing the box
                        // hid it.
                        historyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed(JSONObject body) {
                        Log.d("SearchPoemActivity", "onFailed: body = " + body.toString());
                        // Shows the server's "error_result" text, or an empty string if that field
                        // is absent. Visible results are left unchanged.
                        Toast.makeText(SearchPoemActivity.this,
                                body.optString("error_result"),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Without parsed keyword lists there is nothing to map the position to.
        if (searchData == null) {
            return ;
        }
        // View does not override equals, so this compares identity to find which grid was tapped.
        if (parent.equals(authorView)) {
            String text = searchData.getAuthors().get(position);
            // The author entry equal to this literal opens the author search. Any other name opens
            // that author's poems.
            if (text.equals("更多...")) {
                SearchAuthorActivity.start(this);
            }else {
                AuthorPoemsActivity.start(this, searchData.getAuthors().get(position));
            }
        }else if (parent.equals(dynastyView)) {
            DynastyPoemsActivity.start(this, searchData.getDynasties().get(position));
        }else if (parent.equals(styleView)) {
            StylePoemsActivity.start(this, searchData.getStyles().get(position));
        }else if (parent.equals(formView)) {
            // Form taps open PoemActivity with the chosen form name.
            PoemActivity.start(this, searchData.getForms().get(position));
        }
    }

    /**
     * Adapter for one keyword grid. Positions map straight to list indices and serve as item ids.
     */
    private class KeywordAdapter extends BaseAdapter {
        private Context context;
        private final List<String> items;
        private KeywordAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }
        public String getItemText(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row stores its TextView as the tag, so a recycled convertView only needs its
            // text replaced.
            if (convertView == null) {
                View itemView = LayoutInflater.from(context).inflate(
                        R.layout.search_item1, null);
                TextView itemTextView = (TextView)itemView.findViewById(R.id.item_view);
                itemTextView.setText(getItemText(position));
                itemView.setTag(itemTextView);
                return itemView;
            }else {
                TextView itemTextView = (TextView)convertView.getTag();
                itemTextView.setText(getItemText(position));
                return convertView;
            }
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, so typing three characters sends three requests. Only the
            // answer matching the final text is shown.
            search(s.toString());
        }
    }

}

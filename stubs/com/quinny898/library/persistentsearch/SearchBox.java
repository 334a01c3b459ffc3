// Stand-in for com.quinny898.library.persistentsearch.SearchBox (not served here).
// Only the members the app calls. A bar with a menu button, a text field, a voice button and a
// clear button, over the list of suggestions (getSearchables) that contain the typed text.
// Submitting the field (IME action or Enter) or tapping a suggestion calls SearchListener.onSearch.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions are listed by their title alone, and their icons are not shown.
 */
public class SearchBox extends LinearLayout {

    public static final int VOICE_RECOGNITION_CODE = 1234;

    private final ArrayList<SearchResult> mSearchables = new ArrayList<>();
    private final List<SearchResult> mShown = new ArrayList<>();
    private final ArrayAdapter<SearchResult> mAdapter;
    private final EditText mSearch;
    private final TextView mMic;
    private final ListView mResults;
    private MenuListener mMenuListener;
    private SearchListener mSearchListener;
    private Activity mVoiceActivity;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView menu = button(context, "\u2261");
        mSearch = new EditText(context);
        mSearch.setSingleLine(true);
        mSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mMic = button(context, "\uD83C\uDFA4");
        mMic.setVisibility(GONE);
        TextView clear = button(context, "\u00D7");
        bar.addView(menu);
        bar.addView(mSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mMic);
        bar.addView(clear);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mResults = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mShown);
        mResults.setAdapter(mAdapter);
        addView(mResults, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);

        menu.setOnClickListener(v -> {
            if (mMenuListener != null) mMenuListener.onMenuClick();
        });
        clear.setOnClickListener(v -> {
            mSearch.setText("");
            if (mSearchListener != null) mSearchListener.onSearchCleared();
        });
        mMic.setOnClickListener(v -> {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            mVoiceActivity.startActivityForResult(intent, VOICE_RECOGNITION_CODE);
        });
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search(getSearchText());
                return true;
            }
            return false;
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateResults();
                if (mSearchListener != null) mSearchListener.onSearchTermChanged(s.toString());
            }
        });
        mResults.setOnItemClickListener((parent, view, position, id) -> {
            String title = mShown.get(position).title;
            mSearch.setText(title);
            search(title);
        });
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(20);
        button.setPadding(24, 16, 24, 16);
        return button;
    }

    private void search(String text) {
        if (mSearchListener != null) mSearchListener.onSearch(text);
    }

    /** Shows the suggestions whose title contains the typed text, all of them when it is empty. */
    private void updateResults() {
        String term = getSearchText().toLowerCase();
        mShown.clear();
        for (SearchResult result : mSearchables) {
            if (result.title != null && result.title.toLowerCase().contains(term)) mShown.add(result);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Shows the voice button; its result comes back to the activity with request code 1234. */
    public void enableVoiceRecognition(Activity activity) {
        mVoiceActivity = activity;
        mMic.setVisibility(VISIBLE);
    }

    public void setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        mSearchListener = searchListener;
    }

    public ArrayList<SearchResult> getSearchables() {
        return mSearchables;
    }

    public void addSearchable(SearchResult result) {
        mSearchables.add(result);
        updateResults();
    }

    /** Opens the box (from the menu item with the given id) and focuses its text field. */
    public void revealFromMenuItem(int id, Activity activity) {
        // The id and activity are ignored, and the box appears at once rather than with the
        // library's circular reveal from the menu item.
        setVisibility(VISIBLE);
        updateResults();
        mSearch.requestFocus();
        if (mSearchListener != null) mSearchListener.onSearchOpened();
    }

    public void hideCircularly(Activity activity) {
        // The box disappears at once, without the library's closing animation, and the activity is
        // not used.
        setVisibility(GONE);
        if (mSearchListener != null) mSearchListener.onSearchClosed();
    }

    public String getSearchText() {
        return mSearch.getText().toString();
    }

    /** Puts the first recognised phrase into the text field. */
    public void populateEditText(ArrayList<String> matches) {
        if (matches != null && !matches.isEmpty()) {
            mSearch.setText(matches.get(0));
            mSearch.setSelection(mSearch.getText().length());
        }
    }

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchCleared();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String result);
    }
}

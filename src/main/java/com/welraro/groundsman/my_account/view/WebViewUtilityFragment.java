/*
 * Shows one web page in a full-screen WebView and keeps a header, a progress spinner and a back
 * route around it. The url is read once in onCreate, and the views are built and the page loaded
 * in onCreateView. The back arrow and the hardware Back key both go through goBack, which walks
 * the page history and then swaps in a new MyAccount. onResume and onPause pass the lifecycle on
 * to the WebView, and onDestroyView destroys it and clears the view fields.
 */
package com.welraro.groundsman.my_account.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welraro.groundsman.R;

/**
 * A web page inside the app (About us, Terms and conditions from My Account). The url is trimmed
 * first: the callers pass it with a leading space. Links stay in this WebView; back walks the
 * page history, then returns to My Account.
 */
public class WebViewUtilityFragment extends Fragment {

    /**
     * Argument key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_URL = "url";

    /**
     * Starts empty, so a missing or null argument leaves nothing to load, and onCreateView then
     * hides the spinner instead of calling loadUrl.
     */
    private String url = "";
    private WebView webView;
    private ProgressBar progressBar;
    private TextView headerText;

    public WebViewUtilityFragment() {
        // Required empty public constructor
    }

    /**
     * The url travels in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment, so a re-created instance still knows its page.
     */
    public static WebViewUtilityFragment newInstance(String url) {
        WebViewUtilityFragment fragment = new WebViewUtilityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null for a missing key, and trim() on null would throw, so both checks
        // come first; an argument of "  abc " becomes "abc".
        if (getArguments() != null && getArguments().getString(ARG_URL) != null) {
            url = getArguments().getString(ARG_URL).trim();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_view_utility, container, false);
        ImageView backBtn = rootView.findViewById(R.id.backBtn);
        headerText = rootView.findViewById(R.id.header_text);
        webView = rootView.findViewById(R.id.web_view);
        progressBar = rootView.findViewById(R.id.web_progress);
        backBtn.setVisibility(View.VISIBLE);
        // The on-screen arrow uses the same goBack as the hardware key, so both step through
        // history before leaving.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Scripts and DOM storage are switched on for pages that build their content in JavaScript
        // or use localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                // The client can still get callbacks after onDestroyView has nulled these fields,
                // hence the null checks.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The header keeps the layout's default text when the page has no title or when
                // the title is just the url; a title equal to pageUrl is skipped.
                if (headerText != null && !TextUtils.isEmpty(view.getTitle()) && !view.getTitle().equals(pageUrl)) {
                    headerText.setText(view.getTitle());
                }
            }
        });
        // An empty url after trimming means nothing loads, so onPageFinished never fires and the
        // spinner has to be hidden here.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * A null webView (view already destroyed) or an empty history both fall through to leaving the
     * screen.
     */
    private void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        MyAccount myAccount = MyAccount.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace without addToBackStack removes this fragment for good, which runs onDestroyView
        // and destroys the WebView.
        transaction.replace(R.id.fragment_container, myAccount);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // The root view has to be focusable and focused to receive key events; without this the
        // Back key would bypass the listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The WebView takes focus once the page is touched, so it gets the same back handling.
        View.OnKeyListener backListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // goBack runs only on ACTION_UP, so one press moves exactly one step.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    goBack();
                    return true;
                }
                // The Back key is consumed on both down and up so the activity's own back handling
                // never runs; every other key returns false and reaches the page, e.g. typing in a
                // form.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        };
        getView().setOnKeyListener(backListener);
        webView.setOnKeyListener(backListener);
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // The WebView is paused before super.onPause, the reverse of onResume's order.
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Loading is stopped before destroy, and the field is nulled so goBack and later
            // callbacks see that no page is left.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        progressBar = null;
        headerText = null;
        super.onDestroyView();
    }
}

/*
 * Shows one of two bundled HTML pages in a WebView, chosen by the string argument stored under
 * "inputBundle" and read in onCreate. The view is inflated once and reused. The page is loaded in
 * the post-execute step of a background task started from onViewCreated. onResume sets a matching
 * toolbar title. Both steps check the same two keys, "about_app" and "terms_of_use"; any other
 * value or a missing argument leaves the WebView blank and the toolbar untouched.
 */
package com.cyledex.base.content;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.util.UiHelper;
import com.irobotz.pnrstatuspro.R;

public class AboutFragment extends BaseFragment {

    private WebView webView;
    private View rootView;

    private ResultCallback listener;
    private String pageKey;

    /**
     * The bundle must carry the page key under "inputBundle" for any page to be shown.
     */
    public static AboutFragment newInstance(Bundle args) {
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            pageKey = getArguments().getString("inputBundle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in a field and returned again when the view is recreated, so
        // inflation and the WebView lookup in bindViews happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_view_about_app, container, false);
        }
        bindViews(rootView);
        return rootView;
    }

    public void bindViews(View rootView) {

        if (webView == null) {
            webView = rootView.findViewById(R.id.webViewAboutApp);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {

                // buildPage returns null, so the background step does no work and the load happens
                // in showPage on the main thread.
                return buildPage();
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                showPage(result);
            }

            protected Void buildPage() {
                return null;
            }

            protected void showPage(Void result) {
                // The null check comes first so a missing argument skips both branches instead of
                // throwing.
                if (pageKey != null && pageKey.equals("about_app")) {
                    webView.loadUrl("file:///android_asset/about.html");
                } else if (pageKey != null && pageKey.equals("terms_of_use")) {
                    webView.loadUrl("file:///android_asset/terms.html");
                }
            }
        }.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting context must implement ResultCallback, otherwise attaching fails with a
            // RuntimeException.
            listener = (ResultCallback) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the activity or other fragments, so only the main
        // menu minus the removed ids remains.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, new int[]{
                R.id.action_settings,
                R.id.action_share_app,
                R.id.action_share_status,
                R.id.action_search,
                R.id.action_copy
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        if (pageKey != null && pageKey.equals("about_app")) {
            // getActivity is cast to MainActivity, so this fragment must be hosted by that
            // activity.
            UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(),
                    getString(R.string.toolbar_title_about_app), true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, ((MainActivity) getActivity()));
        } else if (pageKey != null && pageKey.equals("terms_of_use")) {
            UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(),
                    getString(R.string.toolbar_title_terms_of_use), true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, ((MainActivity) getActivity()));
        }
    }
}

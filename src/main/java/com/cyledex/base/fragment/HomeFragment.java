/*
 * Shows the home list of features and turns a tap into navigation. The list is built in
 * onViewCreated from FeatureItem's features. The click handler matches the tapped item's title
 * against localized labels. Most features go to the host activity's ResultCallback, the
 * cancelled-trains feature is fetched here by CancelledTrainsTask, and favorites open a fragment
 * directly. The callback is captured in onAttach and cleared in onDetach, so every use checks it
 * for null.
 */
package com.cyledex.base.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.adapters.ProductsAdapter;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.features.FeatureItem;
import com.cyledex.base.requests.ExceptionalTrainsRequest;
import com.cyledex.base.trainlists.FavoriteTrainsFragment;
import com.cyledex.base.util.ErrorHandler;
import com.cyledex.base.util.UiHelper;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.core.AppController;
import com.cyledex.core.models.responses.CancelledTrainsResponse;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

import java.net.HttpURLConnection;

public class HomeFragment extends BaseFragment {

	private RecyclerView menuList;
	private ProductsAdapter menuAdapter;
	/**
	 * Set in onAttach and cleared in onDetach. Each use checks it for null, because a task can
	 * finish after the fragment has detached.
	 */
	private ResultCallback listener;
	private FeatureItem homeMenu;

	public static HomeFragment newInstance() {
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}

	public HomeFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		menuList = rootView.findViewById(R.id.recyclerViewProduct);
		menuList.setHasFixedSize(true);
		LinearLayoutManager llmanager = new LinearLayoutManager(getActivity().getApplicationContext());
		menuList.setLayoutManager(llmanager);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Click positions are looked up in homeMenu.getFeatures(), the same call that feeds the
		// adapter, so both must list the features in the same order.
		homeMenu = new FeatureItem();
		menuAdapter = new ProductsAdapter(homeMenu.getFeatures(), AppController.getInstance());
		menuList.setAdapter(menuAdapter);
		menuAdapter.setItemClickListener(new ViewClickListener() {
			@Override
			public void onItemClick(int position, View v) {
				FeatureItem feature = homeMenu.getFeatures().get(position);
				// Dispatch compares the title with string resources, and the first match wins. A
				// title that matches none of these labels is ignored.
				if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_pnr_enquiry))) {
					if (listener != null) {
						listener.onPnrStatusInput();
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_train_running_status))) {
					if (listener != null) {
						// Passes null as the input bundle. TrainBetweenStationsFragment passes a
						// filled InputBundle to the same kinds of callbacks.
						listener.onLiveTrainInput(null);
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_train_schedule))) {
					if (listener != null) {
						listener.onScheduleInput(null);
					}
				} else if (feature.getTitle().equals(
						ResourceHelper.getString(R.string.feature_train_between_stations))) {
					if (listener != null) {
						listener.onTrainBetweenStationsInput(null);
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_arrival_departures))) {
					if (listener != null) {
						listener.onArrivalDepartureInput(null);
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_fare_enquiry))) {
					if (listener != null) {
						listener.onFareInput(null);
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_seat_availability))) {
					if (listener != null) {
						listener.onSeatAvailInput(null);
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_cancelled_trains))) {
					// Cancelled trains are fetched in this fragment instead of being delegated.
					// The request action comes from a string resource, and the result comes back
					// through onCancelledTrains.
					ExceptionalTrainsRequest request = new ExceptionalTrainsRequest();
					request.setAction(ResourceHelper.getString(R.string.showAllCancelledTrains));
					(new CancelledTrainsTask()).execute(request);
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_diverted_trains))) {
					if (listener != null) {
						listener.onDivertedTrains();
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_rescheduled_trains))) {
					if (listener != null) {
						listener.onRescheduledTrains();
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_special_trains))) {
					if (listener != null) {
						listener.onSpecialTrains();
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_heritage_trains))) {
					if (listener != null) {
						listener.onHeritageTrains();
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_seat_map))) {
					if (listener != null) {
						listener.onSeatMap();
					}
				} else if (feature.getTitle().equals(ResourceHelper.getString(R.string.feature_favorite_trains))) {
					// Replaces the main container and puts the transaction on the back stack, so
					// Back returns to this home list.
					getActivity()
							.getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.container_body, FavoriteTrainsFragment.newInstance(),
									"ListFavoriteTrainsFragment")
							.addToBackStack(FavoriteTrainsFragment.class.getName()).commit();
				}
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears items already in the menu before inflating, so menu_main is not added twice. Then
		// it removes share, search, home and copy.
		menu.clear();
		inflater.inflate(R.menu.menu_main, menu);
		int[] menuItemsToHide = { R.id.action_share_status, R.id.action_search, R.id.action_home, R.id.action_copy };
		UiHelper.removeMenuItems(menu, menuItemsToHide);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that does not implement ResultCallback fails here at attach time with a
		// RuntimeException, instead of failing later on the first click.
		try {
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

	/**
	 * Resets the toolbar on every resume, setting the title to the app name and turning the up
	 * arrow off, because a deeper screen may have changed it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.app_name));
		((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		AppCache.hideKeyboard(getView());
	}

	/**
	 * Runs the cancelled-trains request off the UI thread. onPreExecute shows progress tied to
	 * this task, doInBackground calls TrainEnquiryClient, and onPostExecute hands the response to
	 * deliverCancelledTrains on the UI thread.
	 */
	public class CancelledTrainsTask extends AsyncTask<ExceptionalTrainsRequest, Integer, CancelledTrainsResponse> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			runTask(ResourceHelper.getString(R.string.toolbar_title_cancelled_trains), this);
		}

		@Override
		public CancelledTrainsResponse doInBackground(ExceptionalTrainsRequest... request) {
			return fetchCancelledTrains(request);
		}

		@Override
		protected void onPostExecute(CancelledTrainsResponse response) {
			deliverCancelledTrains(response);
		}

		public CancelledTrainsResponse fetchCancelledTrains(ExceptionalTrainsRequest... request) {
			// Uses only the first request; the one call to execute passes exactly one.
			return TrainEnquiryClient.fetchCancelledTrains(request[0]);
		}

		protected void deliverCancelledTrains(CancelledTrainsResponse response) {
			try {
				// Forwards the response only when it is non-null and its status equals HTTP_OK
				// (200). Any other status, or a null response, only closes the progress dialog.
				if (response != null && response.getStatus() == HttpURLConnection.HTTP_OK) {
					if (response != null) {
						if (listener != null) {
							listener.onCancelledTrains(response);
						}
					}
				}
			} catch (IllegalStateException ex) {
				// An IllegalStateException thrown while delivering is reported, so the finally
				// block still runs.
				ErrorHandler.reportError(ex, null);
			} finally {
				// Runs on every path, so the progress dialog opened in onPreExecute is always
				// closed.
				endTask();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AppCache.hideKeyboard(getView());
	}

}

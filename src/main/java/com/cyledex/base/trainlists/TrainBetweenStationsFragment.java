/*
 * Lists the trains between two stations from a parcelable list passed in the fragment arguments. A
 * search box filters the list, and a per-train dialog leads to other enquiries. LoadTrainsTask
 * builds the adapter off the UI thread, then attaches it and shows the train count. The task runs
 * on first view creation, after state restore, and on resume if onPause cancelled it. Dialog
 * actions reach the host through two callbacks captured in onAttach.
 */
package com.cyledex.base.trainlists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.adapters.TrainBetweenStationsAdapter;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.responses.TrainBetweenStation;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class TrainBetweenStationsFragment extends BaseFragment implements SearchView.OnQueryTextListener {

	/**
	 * Holds the full, unfiltered list. Filtering builds new lists for the adapter and leaves this
	 * one intact, so losing search focus can restore it.
	 */
	private ArrayList<TrainBetweenStation> trains;
	private TextView totalTrainsText;

	private TrainBetweenStationsAdapter adapter;
	private int trainCount = 0;
	private RecyclerView recyclerView;
	private ResultCallback listener;
	/**
	 * Set false in onCreate and true before the first load. When the view is recreated from the
	 * back stack, onCreate does not run again, so the existing list is not reloaded.
	 */
	private boolean loaded = false;

	private View rootView;
	/**
	 * Kept so that onPause can cancel the load and onResume can see whether it was cancelled.
	 */
	private LoadTrainsTask loadTask;

	private TrainRequestListener apiListener;

	public static TrainBetweenStationsFragment newInstance(Bundle extras) {
		TrainBetweenStationsFragment fragment = new TrainBetweenStationsFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		setLoaded(false);
		if (getArguments() != null) {
			// Reads the list stored under the key from the direct string resource. If the list is
			// absent it stays null, and loading builds no adapter.
			trains = getArguments().getParcelableArrayList(getString(R.string.direct));
		}
	}

	private void setLoaded(boolean isLoaded) {
		loaded = isLoaded;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, and initViews looks up only views that
		// are still null, so a returning fragment shows its existing list.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_list_train_between_stations, container, false);
		}

		initViews(rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loads only on a fresh creation. With saved state, onActivityCreated loads from the saved
		// list instead.
		if (savedInstanceState == null && !loaded) {
			setLoaded(true);
			loadTrains();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			trains = savedInstanceState.getParcelableArrayList("list_train_between_stations");
			restoreTrains();
		}
	}

	private void restoreTrains() {
		loadTrains();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			listener = (ResultCallback) context;
			// The host must implement both ResultCallback and TrainRequestListener. A host missing
			// either one fails here with a RuntimeException.
			apiListener = (TrainRequestListener) context;
		} catch (ClassCastException e) {
			throw new RuntimeException(context.toString()
					+ " must implement OnFragmentInteractionListener or OnApiCall");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
		apiListener = null;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView; filtering happens on each text
		// change instead.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Until the load finishes the adapter is null, so typing has no effect.
		if (trains != null && adapter != null) {
			List<TrainBetweenStation> mtrains = filterTrains(trains, newText);
			adapter.updateList(mtrains);
		}

		return true;
	}

	// Keeps trains whose number, name or any station name or code contains the query
	private List<TrainBetweenStation> filterTrains(List<TrainBetweenStation> trains, String query) {
		// Matching is a case-insensitive substring search. For example, the query "raj" keeps a
		// train named "Rajdhani Express". An empty query keeps every train, because every string
		// contains the empty string.
		query = query.toLowerCase();

		final List<TrainBetweenStation> filteredTrains = new ArrayList<TrainBetweenStation>();
		for (TrainBetweenStation train : trains) {
			if (train.getTrainNo().toLowerCase().contains(query)
					|| train.getTrainName().toLowerCase().contains(query)
					|| train.getSrc().toLowerCase().contains(query)
					|| train.getDstn().toLowerCase().contains(query)
					|| train.getSrcCode().toLowerCase().contains(query)
					|| train.getDstnCode().toLowerCase().contains(query)
					|| train.getFromStn().toLowerCase().contains(query)
					|| train.getFromStnCode().toLowerCase().contains(query)) {
				filteredTrains.add(train);
			}

		}
		return filteredTrains;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_main, menu);

		// Search stays visible here, unlike on the home screen; only share and copy are removed.
		final MenuItem search = menu.findItem(R.id.action_search);

		int[] menuItemsToHide = { R.id.action_share_status, R.id.action_copy };

		UiHelper.removeMenuItems(menu, menuItemsToHide);

		// The query listener is this fragment, so each keystroke reaches onQueryTextChange.
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
		searchView.setOnQueryTextListener(this);
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the search box loses focus, the adapter gets the full list back, which
				// undoes any filter.
				if (!hasFocus && trains != null && adapter != null) {
					adapter.updateList(trains);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A load that onPause cancelled runs again.
		if (loadTask != null && loadTask.isCancelled())
			loadTrains();
		// The toolbar title and back icon are applied again on every resume.
		UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(),
				getString(R.string.toolbar_title_train_between_stations), true, true, true,
				R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity) getActivity());
	}

	public void initViews(View rootView) {
		if (totalTrainsText == null) {
			totalTrainsText = rootView.findViewById(R.id.textViewTotalTrains);
		}

		if (recyclerView == null) {
			recyclerView = rootView.findViewById(R.id.recyclerViewTrainBetweenStations);
		}
		// The layout manager is set on every call, including when a retained view comes back.
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llmanager = new LinearLayoutManager(AppController.getInstance());
		recyclerView.setLayoutManager(llmanager);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("list_train_between_stations", trains);
	}

	public void loadTrains() {
		loadTask = new LoadTrainsTask();
		loadTask.execute();
	}

	/**
	 * buildAdapter runs on the background thread; it only reads trains and creates the adapter.
	 * updateUi runs on the UI thread and attaches that adapter. The String result is always null
	 * and is not used.
	 */
	class LoadTrainsTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			runTask(getString(R.string.toolbar_title_train_between_stations), this);
		}

		@Override
		protected String doInBackground(Void... params) {
			return buildAdapter(params);
		}

		@Override
		protected void onPostExecute(String result) {
			updateUi(result);
		}

		protected String buildAdapter(Void... arg0) {

			try {
				if (trains != null) {
					// An empty or null list leaves the adapter unset, so updateUi skips the list
					// and the count but still closes the progress dialog.
					trainCount = trains.size();
					if (trainCount > 0) {
						adapter = new TrainBetweenStationsAdapter(trains, AppController.getInstance());
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		protected void updateUi(String result) {
			super.onPostExecute(result);
			try {
				if (adapter != null) {
					recyclerView.setAdapter(adapter);
					// A twelve-train list shows the text "12 trains".
					totalTrainsText.setText(String.format("%d trains", trainCount));
					adapter.setOnItemClickListener(new ViewClickListener() {
						@Override
						public void onItemClick(int position, View v) {
							TrainBetweenStation train = adapter.getItem(position);
							showActionDialog(train);
						}
					});
				}
			} finally {
				// Closes the progress dialog even if attaching the adapter throws.
				endTask();
			}
		}
	}

	public void showActionDialog(TrainBetweenStation train) {
		// Offers five follow-up enquiries for one train. The chosen option is matched by its
		// label, so these labels must equal the ones tested in onClick.
		final CharSequence[] options = { ResourceHelper.getString(R.string.feature_train_running_status),
				ResourceHelper.getString(R.string.feature_train_schedule),
				ResourceHelper.getString(R.string.feature_seat_availability),
				ResourceHelper.getString(R.string.feature_fare_enquiry),
				ResourceHelper.getString(R.string.feature_arrival_departures) };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(train.getTrainNo() + " - " + train.getTrainName());
		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int option) {
				// The bundle holds the train as "number - name" and each station as "code - name".
				// It is built on every click but used only by the last three options.
				InputBundle bundle = new InputBundle(train.getTrainNo() + " - " + train.getTrainName(),
						train.getFromStnCode() + " - " + train.getFromStn(), train.getToStnCode() + " - "
								+ train.getToStn(), null);
				if (options[option].equals(ResourceHelper.getString(R.string.feature_train_running_status))) {
					// Running status and schedule do not use the bundle. They send the API
					// listener a TrainInfoRequest whose train number is passed through
					// StringHelper.extractLeadingCode.
					TrainInfoRequest request = new TrainInfoRequest();
					request.setAction(ResourceHelper.getString(R.string.getTrainData));
					request.setTrainNo(StringHelper.extractLeadingCode(train.getTrainNo()));
					if (apiListener != null) {
						apiListener.showTrainInfo(request);
					}
				} else if (options[option].equals(ResourceHelper.getString(R.string.feature_train_schedule))) {
					TrainInfoRequest request = new TrainInfoRequest();
					request.setAction(ResourceHelper.getString(R.string.getTrainData));
					request.setTrainNo(StringHelper.extractLeadingCode(train.getTrainNo()));
					if (apiListener != null) {
						apiListener.showTrainSchedule(request);
					}
				} else if (options[option].equals(ResourceHelper.getString(R.string.feature_seat_availability))) {
					if (listener != null) {
						listener.onSeatAvailInput(bundle);
					}
				} else if (options[option].equals(ResourceHelper.getString(R.string.feature_fare_enquiry))) {
					if (listener != null) {
						listener.onFareInput(bundle);
					}
				} else if (options[option].equals(ResourceHelper.getString(R.string.feature_arrival_departures))) {
					if (listener != null) {
						listener.onArrivalDepartureInput(bundle);
					}
				}
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops a pending load while the fragment is paused; onResume checks whether the task was
		// cancelled.
		TaskUtils.cancelTasks(loadTask);
		AppCache.hideKeyboard(getView());
	}

}

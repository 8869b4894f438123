/*
 * Common base for the app's screens. It forwards progress, readiness and reset requests to the
 * hosting MainActivity, and skips each call while no activity is attached or the activity is
 * finishing. Subclasses call runTask from a task's onPreExecute and endTask when the task
 * completes. They use addToFavorites to store a train and post a confirmation on the shared bus.
 */
package com.cyledex.base.fragment;

import android.os.AsyncTask;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.cyledex.base.activity.MainActivity;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.fragments.CoreFragment;
import com.cyledex.core.models.Train;
import com.cyledex.core.models.responses.TrainHeader;
import com.cyledex.core.utils.BusProvider;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

public class BaseFragment extends CoreFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public Bus getEventBus() {
		return ((MainActivity) getActivity()).getEventBus();
	}

	/**
	 * Copies only the train number and name from the header into a new Train and saves it as a
	 * favorite. The confirmation message is posted as an ErrorEvent, so it reaches whatever
	 * subscribes to error events.
	 */
	public void addToFavorites(TrainHeader train) {
		Train newfavTrain = new Train();
		newfavTrain.setCode(train.getTrainNo());
		newfavTrain.setName(train.getTrainName());
		newfavTrain.saveFavorite();

		BusProvider.getBus().post(
				new ErrorEvent(ResourceHelper.getString(R.string.added_to_favorite_message)));
	}

	public void runTask(String message, AsyncTask task) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			((MainActivity) getActivity()).showProgressDialog(message, task);
		}
	}

	public void endTask() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			((MainActivity) getActivity()).hideProgressDialog();
		}
	}

	/**
	 * Returns true when there is no live activity, so callers go ahead instead of waiting.
	 */
	public boolean isReady() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			return ((MainActivity) getActivity()).isReady();
		}
		return true;
	}

	public void resetActivity() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			((MainActivity) getActivity()).resetActivity();
		}
	}

}

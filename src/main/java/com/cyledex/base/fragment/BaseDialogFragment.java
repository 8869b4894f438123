/*
 * Lets dialog fragments show and hide the host MainActivity's progress dialog for an AsyncTask.
 * Each call is skipped when no activity is attached or the activity is finishing.
 */
package com.cyledex.base.fragment;

import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;

import com.cyledex.base.activity.MainActivity;

public class BaseDialogFragment extends DialogFragment {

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

}

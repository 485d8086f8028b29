/*
 * Inflates the fragment_home layout as this fragment's view without attaching it to the container;
 * onStart only calls the base class.
 */
package com.mirozo.smart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HomeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_home, container, false);

		return view;
	}

	@Override
	public void onStart() {

		super.onStart();

	}
}

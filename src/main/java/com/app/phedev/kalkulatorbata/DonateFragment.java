/*
 * Shows the static contribute screen, reached from the drawer: onCreateView only inflates
 * fragment_donate, unattached, and the fragment manager adds it to the container.
 */
package com.app.phedev.kalkulatorbata;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DonateFragment extends Fragment{
    public DonateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_donate, container, false);
    }
}

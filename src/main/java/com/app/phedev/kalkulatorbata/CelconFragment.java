/*
 * Inflates fragment_celcon as the Bata Ringan tab's page, unattached so the pager's container adds
 * it; MainActivity's Celcon handlers fill, compute and clear its fields by id.
 */
package com.app.phedev.kalkulatorbata;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CelconFragment extends Fragment{
    public CelconFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_celcon, container, false);
        return rootView;
    }
}

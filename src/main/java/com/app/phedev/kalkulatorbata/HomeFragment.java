/*
 * Supplies the Home page that the activity shows in its main container at launch, while the
 * calculator tabs stay visible; it holds no state and only inflates the fragment_tips_info layout.
 */
package com.app.phedev.kalkulatorbata;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HomeFragment extends Fragment {
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tips_info, container, false);
    }

}

/*
 * Shows a fixed layout for a section with no content yet; it has no state and no logic beyond
 * inflating that layout.
 */
package info.norvolor.gkclasses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Placeholder page for a section that is still under development. */
public class DevelopmentFragment extends Fragment {

    public DevelopmentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_development, container, false);
    }
}

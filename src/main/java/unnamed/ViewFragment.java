/*
 * Wraps an EventPageView as a support-library fragment page: the two-argument constructor stores
 * the view and its position, and onCreateView hands back that same view instead of inflating a
 * layout.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewFragment extends Fragment {

    EventPageView view;

    int position;

    /**
     * Leaves view null, so onCreateView returns null and the fragment shows no content.
     */
    public ViewFragment() {
        super();
    }

    public ViewFragment(EventPageView view, int position) {
        super();
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Show the page view supplied in the constructor.
        return view;
    }
}

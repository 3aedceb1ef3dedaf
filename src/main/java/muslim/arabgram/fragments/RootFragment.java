package muslim.arabgram.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import muslim.arabgram.R;

/**
 * Holds a child fragment in its own child manager so that nested screens can stack inside
 * R.id.fragmentContainer.
 */
public class RootFragment extends Fragment {

	private Fragment childFragment;

	/** Used when the system re-creates the fragment; the child manager then restores the child. */
	public RootFragment() {
	}

	public RootFragment(Fragment childFragment) {
		this.childFragment = childFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frament_container, container,
				false);

		FragmentTransaction setFirstFragment = getChildFragmentManager()
				.beginTransaction();
		// After a restore the child manager has brought the child back itself.
		if (childFragment != null)
			setFirstFragment.add(R.id.fragmentContainer, childFragment);
		setFirstFragment.commit();

		return view;
	}
}

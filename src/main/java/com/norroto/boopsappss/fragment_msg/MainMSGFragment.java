package com.norroto.boopsappss.fragment_msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norroto.boopsappss.R;

/**
 * Host fragment whose only job is to place MassageMainFragment into its own container.
 */
public class MainMSGFragment extends Fragment {
	private FragmentManager fragmentManager;
	public static FrameLayout container_main_msg;
	public View view;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.mainmsg_frag, container,
				false);
		// Static field, so it always refers to the container of the most recently created view.
		container_main_msg=(FrameLayout)view.findViewById(R.id.container_main_msg);

		addFragment(container_main_msg.getId(),new MassageMainFragment(),MassageMainFragment.class.getSimpleName());


		return view;
	}

	/**
	 * Uses this fragment's child manager, so the fragment lives and goes with its host. replace
	 * drops whatever the container held, and the class simple name serves as the tag.
	 */
	public void addFragment(int id, Fragment fragment, String tag) {
		fragmentManager = getChildFragmentManager();
		FragmentTransaction tran = fragmentManager.beginTransaction();
		tran.replace(id, fragment, tag);
		tran.commit();
	}
}

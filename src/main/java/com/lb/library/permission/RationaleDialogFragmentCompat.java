/*
 * Shows a dialog fragment whose dialog creation depends on the shared FragmentRegistry map:
 * onCreate stores a null value under this fragment's key, and onCreateDialog removes that key, so
 * each dialog creation uses up the entry.
 */
package com.lb.library.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

import registry.FragmentRegistry;

public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// A null value makes the later remove return null unless another non-null value replaces
		// it in between.
		FragmentRegistry.entries.put("RationaleDialogFragmentCompat", null);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(false);
		// The default dialog is built unless a non-null entry was registered for this fragment.
		if (FragmentRegistry.entries.remove("RationaleDialogFragmentCompat") == null) {
			return super.onCreateDialog(savedInstanceState);
		} else {
			dismissAllowingStateLoss();
			return null;
		}
	}
}

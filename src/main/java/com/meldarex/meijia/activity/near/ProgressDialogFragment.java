package com.meldarex.meijia.activity.near;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 请求进行中显示的进度对话框(挂在页面的 FragmentManager 上), 请求结束后由调用方 dismiss
 */
public class ProgressDialogFragment extends Fragment {

	private static final String KEY_MESSAGE = "message";

	private ProgressDialog dialog;

	/**
	 * 显示带提示文字的进度对话框
	 */
	public static ProgressDialogFragment show(FragmentManager manager, String message) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString(KEY_MESSAGE, message);
		fragment.setArguments(args);
		manager.beginTransaction().add(fragment, ProgressDialogFragment.class.getSimpleName())
				.commitAllowingStateLoss();
		manager.executePendingTransactions();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getArguments().getString(KEY_MESSAGE));
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 关闭对话框并从页面移除
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (isAdded()) {
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}

	@Override
	public void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}

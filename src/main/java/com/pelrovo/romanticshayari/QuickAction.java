package com.pelrovo.romanticshayari;

import android.content.Context;
import android.view.View;

/** SKELETON: to be written. */
public class QuickAction {
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	public QuickAction(Context context, int orientation) {
	}

	public void addActionItem(ActionItem action) {
	}

	public ActionItem getActionItem(int index) {
		return null;
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
	}

	public void setOnDismissListener(OnDismissListener listener) {
	}

	public void show(View anchor) {
	}
}

/*
 * Callback for a list item tap by position or by message, and for a long press.
 */
package com.melnoro.gamebox.myinterface;

public interface OnItemClickListener {
	public void onItemClick(int position);

	public void onItemClick(String msg);
	public void onItemLongClick();

}

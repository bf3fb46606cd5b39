/*
 * Single-method callback that receives a URL path through bindService.
 */
package com.melnoro.gamebox.myinterface;

public interface VersionUpdateImpl {
	public void bindService(String urlPath);
}

/*
 * Named receiver of ImageTask callbacks; TaskQueue tells listeners apart by getName.
 */
package org.syrenia.sdk.loader;

public interface Listener {
	public void setName(String name);

	public String getName();
	public void onTask(ImageTask task );
}

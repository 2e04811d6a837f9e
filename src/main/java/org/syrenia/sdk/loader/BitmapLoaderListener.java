/*
 * Names itself and passes every ImageTask it receives to the owning BitmapLoader's processTask.
 */
package org.syrenia.sdk.loader;

class BitmapLoaderListener implements Listener {
	final BitmapLoader owner;

	BitmapLoaderListener(BitmapLoader owner) {
		this.owner = owner;
	} 

	private String name;

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return this.name;
	}
 

	@Override
	public void onTask(ImageTask task) {
		this.owner.processTask(task);
	}

}

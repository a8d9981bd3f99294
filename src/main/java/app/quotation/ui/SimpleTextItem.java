package app.quotation.ui;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Holds a fixed text returned by getTabTitle(). getTabSelectedIcon() and getTabUnselectedIcon()
 * always return 0.
 */
public final class SimpleTextItem implements CustomTabEntity {

	public final String text;

	@Override
	public String getTabTitle() {
		return this.text;
	}


	@Override
	public int getTabSelectedIcon() {
		return 0;
	}

	@Override
	public int getTabUnselectedIcon() {
		return 0;
	}

	public SimpleTextItem(String text) {
		this.text = text;
	}

}

package app.quotation.ui;

import f.c.a.d.a_2;

/**
 * Holds a fixed text returned by b(). a() and c() always return 0.
 */
public final class SimpleTextItem implements a_2 {

	public final String text;

	@Override
	public String b() {
		return this.text;
	}


	@Override
	public int a() {
		return 0;
	}

	@Override
	public int c() {
		return 0;
	}

	public SimpleTextItem(String text) {
		this.text = text;
	}

}

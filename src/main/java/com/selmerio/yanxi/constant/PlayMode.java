package com.selmerio.yanxi.constant;

/** Playback mode, stored as an int code; unknown codes fall back to LOOP. */
public enum PlayMode {
	LOOP(0), SINGLE(1), SHUFFLE(2);
	private int value;

	PlayMode(int value) {
		this.value = value;
	}

	/**
	 * Any code outside 0..2 falls through the default label into case 0, so unknown values map to
	 * LOOP.
	 */
	public static PlayMode fromCode(int value) {
		PlayMode mode;
		switch (value) {
			default:
			case 0:
				mode = PlayMode.LOOP;
				break;
			case 1:
				mode = PlayMode.SINGLE;
				break;
			case 2:
				mode = PlayMode.SHUFFLE;
				break;
		}
		return mode;
	}

	public int value() {
		return value;
	}
}

package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ad request; carries nothing.
 */
public final class AdRequest {
	AdRequest() {
	}

	/**
	 * Stand-in for the Play services ad request builder.
	 */
	public static final class Builder {
		public Builder() {
		}

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

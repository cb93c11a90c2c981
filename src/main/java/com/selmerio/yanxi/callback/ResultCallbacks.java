/*
 * Groups separate success and failure listeners, each handed a Result.
 */
package com.selmerio.yanxi.callback;

public interface ResultCallbacks {
	interface OnSuccessListener {
		void onSuccess(Result result);
	}

	interface OnFailureListener {
		void onFailure(Result result);
	}
}

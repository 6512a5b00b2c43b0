/*
 * Callback pair: a result Bundle on success, or an SsjjsyException on failure.
 */
package com.lanvelor.union;

import android.os.Bundle;

public interface SsjjsyDialogListener {
	void onComplete(Bundle values);

	void onSsjjsyException(SsjjsyException e);
}

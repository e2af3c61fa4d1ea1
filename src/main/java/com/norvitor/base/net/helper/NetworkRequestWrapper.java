/*
 * Finds a public method of netInterface by name with two parameters and invokes it, passing the
 * body then the callback.
 */
package com.norvitor.base.net.helper;

import android.content.Context;

import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.JsonHttpEntity;

import java.lang.reflect.Method;

/**
 * Calls the named method of a Retrofit net interface with the request body and the callback.
 */
public class NetworkRequestWrapper {

	public static <T> void performRequest(Context context, Object netInterface, String methodName,
			JsonHttpEntity<?> requestEntity, CommCallback<T> callback) {
		for (Method method : netInterface.getClass().getMethods()) {
			// Parameter types are not checked, only the name and a count of two.
			if (method.getName().equals(methodName) && method.getParameterTypes().length == 2) {
				try {
					method.invoke(netInterface, requestEntity, callback);
				} catch (Exception e) {
					// Any invoke failure, including one thrown inside the called method, is
					// rethrown unchecked with the method name as its message.
					throw new IllegalStateException(methodName, e);
				}
				return;
			}
		}
		throw new IllegalArgumentException(methodName);
	}
}

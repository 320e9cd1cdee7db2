/*
 * Runs each request on a new thread of its own so the caller never blocks; results come back
 * through G.mainHandler.
 */
package org.welnobex.yadeyar;

import java.util.List;

public class HttpPoster {

	public static void start(String query, List parameters, ResponseCallback callback) {
		Thread thread = new Thread(new HttpPostTask(query, parameters, callback));
		thread.start();
	}

}

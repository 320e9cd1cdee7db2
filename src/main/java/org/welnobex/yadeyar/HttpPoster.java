package org.welnobex.yadeyar;

import java.util.List;

public class HttpPoster {

	public static void start2(String query, List parameters, org.welnobex.yadeyar.ResponseCallback callback) {
		Thread thread = new Thread(new HttpPostTask(query, parameters, callback));
		thread.start();
	}

}

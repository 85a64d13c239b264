/*
 * A Volley GET request to the feed. The reply is decoded as UTF-8 JSON and parsed into a League or
 * a Standings, chosen when the request is built. The parsed object goes to the listener, and a
 * JSON failure goes to the error listener as a ParseError.
 */
package com.renvato.liga1.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renvato.liga1.model.League;
import com.renvato.liga1.model.Standings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A feed request whose JSON reply is parsed into a League (season list) or a Standings (season). */
public class DataRequest extends Request {

	private final boolean seasonList;
	private final Response.Listener listener;

	public DataRequest(String url, boolean seasonList, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.seasonList = seasonList;
		this.listener = listener;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		try {
			// The body is decoded as UTF-8 whatever charset the reply declares.
			JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
			Object result = seasonList ? new League(json) : new Standings(json);
			// The reply's cache headers decide how long Volley may serve it from its cache.
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (JSONException e) {
			// Wrapping the JSONException lets Volley route the failure to the error listener
			// instead of the listener.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(Object response) {
		listener.onResponse(response);
	}
}

/*
 * Holds one match parsed from a feed object. Team ids are looked up in the season's team map, and
 * the feed date string becomes a date string, a time string and a start instant for display. Goals
 * become Goal objects. Setters let callers replace the teams, date and time after parsing.
 */
package com.renvato.liga1.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

public class Match implements Serializable {

	/** The feed's date format, e.g. "2015-07-1 2:30:00". */
	private static final String FEED_DATE_FORMAT = "yyyy-MM-dd H:mm:ss";

	private int stage;
	private Team homeTeam;
	private Team awayTeam;
	private int homeScore;
	private int awayScore;
	private int status;
	private String statusText;
	private String date;
	private String time;
	private long startTime;
	private String tvStation;
	private String videoUrl;
	private String homeOdd;
	private String drawOdd;
	private String awayOdd;
	private ArrayList goals = new ArrayList();

	public Match() {
	}

	public Match(JSONObject json, Map teams) {
		stage = json.optInt("stage");
		// The map is keyed by boxed int ids. optInt gives 0 for a missing key, and an id not in
		// the map leaves the team null; getHomeTeamId and getAwayTeamId then report 0.
		homeTeam = (Team) teams.get(json.optInt("home"));
		awayTeam = (Team) teams.get(json.optInt("away"));
		homeScore = json.optInt("homeScore");
		awayScore = json.optInt("awayScore");
		status = json.optInt("status");
		statusText = json.optString("statusText");
		String feedDate = json.optString("date");
		// The date string is parsed once for the date, once for the time and once for the start
		// instant.
		date = parseDate(feedDate);
		time = parseTime(feedDate);
		try {
			// The start instant is in epoch milliseconds, read in the device's default time zone.
			// Text that does not parse gives 0.
			startTime = new SimpleDateFormat(FEED_DATE_FORMAT).parse(feedDate).getTime();
		} catch (ParseException e) {
			startTime = 0;
		}
		tvStation = json.optString("tv");
		videoUrl = json.optString("video");
		homeOdd = json.optString("homeOdd");
		drawOdd = json.optString("drawOdd");
		awayOdd = json.optString("awayOdd");
		JSONArray array = json.optJSONArray("goals");
		for (int i = 0; array != null && i < array.length(); i++) {
			goals.add(new Goal(array.optJSONObject(i)));
		}
	}

	/** "2015-07-1 2:30:00" gives "01.07.2015"; text that is no feed date stays as it is. */
	public String parseDate(String feedDate) {
		return format(feedDate, "dd.MM.yyyy");
	}

	/** "2015-07-1 2:30:00" gives "02:30". */
	public String parseTime(String feedDate) {
		return format(feedDate, "HH:mm");
	}

	/**
	 * Parses with the feed pattern and then reformats with the given pattern. On ParseException
	 * the input is returned unchanged, so both date and time then hold the raw text.
	 */
	private String format(String feedDate, String pattern) {
		try {
			// The output patterns pad to two digits, so a one-digit hour such as 7 comes out as
			// "07".
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat(FEED_DATE_FORMAT).parse(feedDate));
		} catch (ParseException e) {
			return feedDate;
		}
	}

	public int getStage() {
		return stage;
	}

	public Team getHomeTeam() {
		return homeTeam;
	}

	public Team getAwayTeam() {
		return awayTeam;
	}

	public void setHome(Team team) {
		homeTeam = team;
	}

	public void setAway(Team team) {
		awayTeam = team;
	}

	public int getHomeTeamId() {
		// A missing team gives 0 rather than throwing.
		return homeTeam == null ? 0 : homeTeam.getId();
	}

	public int getAwayTeamId() {
		return awayTeam == null ? 0 : awayTeam.getId();
	}

	public int getHomeScore() {
		return homeScore;
	}

	public int getAwayScore() {
		return awayScore;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusText() {
		return statusText;
	}

	/** The shown date, with the kick-off time where there is one. */
	public String getDate() {
		// The date and time are joined by one space. An empty or null time shows the date alone.
		return time == null || time.length() == 0 ? date : date + " " + time;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getTvStation() {
		return tvStation;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getHomeOdd() {
		return homeOdd;
	}

	public String getDrawOdd() {
		return drawOdd;
	}

	public String getAwayOdd() {
		return awayOdd;
	}

	/**
	 * This is the live list, not a copy, so changes made by callers show up in the adapters.
	 */
	public ArrayList getGoals() {
		return goals;
	}
}

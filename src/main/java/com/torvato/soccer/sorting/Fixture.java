/*
 * Holds one match: home team, away team and a result array, home goals at index 0, away at 1.
 */
package com.torvato.soccer.sorting;

public class Fixture {
	
	private Team home;
	private Team away;
	private int[] result;	
	
	public Fixture(Team home, Team away, int[] result) {
		this.home = home;
		this.away = away;
		this.result = result;
	}

	public Team home() {
		return home;
	}

	public Team away() {
		return away;
	}

	public int[] result() {
		return result;
	}
}

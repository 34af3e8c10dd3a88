package com.torvato.soccer.sorting;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupSortingTest {
	private final Team a = new Team("A", 0);
	private final Team b = new Team("B", 1);
	private final Team c = new Team("C", 2);
	private final Team d = new Team("D", 3);

	@Test
	public void ranksByPointsThenGoalDifferenceThenGoalsScored() {
		GroupSorting group = new GroupSorting(d, c, b, a);
		group.addFixture(a, b, new int[] {3, 1});
		group.addFixture(c, d, new int[] {2, 0});
		assertEquals("level on points and goal difference, A and B scored more", Arrays.asList(a, c, b, d), group.sortingTable());

		Team e = new Team("E", 4);
		Team f = new Team("F", 5);
		Team g = new Team("G", 6);
		Team h = new Team("H", 7);
		group = new GroupSorting(h, g, f, e);
		group.addFixture(e, f, new int[] {2, 0});
		group.addFixture(g, h, new int[] {4, 3});
		group.addFixture(e, g, new int[] {0, 0});
		group.addFixture(f, h, new int[] {3, 3});
		assertEquals("goal difference comes before goals scored", Arrays.asList(e, g, h, f), group.sortingTable());
	}

	/** Ranked after round 1 and again after round 2: each result counts once. */
	@Test
	public void rankingAgainAfterMoreResultsCountsEachResultOnce() {
		GroupSorting group = new GroupSorting(a, b, c, d);
		group.addFixture(a, b, new int[] {0, 0});
		group.addFixture(c, d, new int[] {1, 0});
		group.sortingTable();
		group.addFixture(a, c, new int[] {0, 2});
		group.addFixture(d, b, new int[] {0, 1});
		assertEquals(Arrays.asList(c, b, a, d), group.sortingTable());
		assertEquals(6, c.getPoints());
		assertEquals(1, a.getPoints());
	}

	/** A and B are level on points, goal difference and goals; A won their match. */
	@Test
	public void aTwoWayTieGoesToTheWinnerOfTheirMatch() {
		GroupSorting group = new GroupSorting(b, a, d, c);
		addRoundRobin(group, new int[] {1, 0}, new int[] {2, 0}, new int[] {0, 1}, new int[] {1, 0}, new int[] {2, 0}, new int[] {2, 0});
		assertEquals(Arrays.asList(a, b, c, d), group.sortingTable());
	}

	/** A, B and C are level on everything; among themselves A is ahead of C, and C of B. */
	@Test
	public void aThreeWayTieIsDecidedByTheMatchesAmongTheThree() {
		GroupSorting group = new GroupSorting(b, c, d, a);
		group.addFixture(a, b, new int[] {2, 0});
		group.addFixture(b, c, new int[] {1, 0});
		group.addFixture(c, a, new int[] {1, 0});
		group.addFixture(a, d, new int[] {2, 1});
		group.addFixture(b, d, new int[] {3, 0});
		group.addFixture(c, d, new int[] {3, 1});
		assertEquals(Arrays.asList(a, c, b, d), group.sortingTable());
		assertEquals("the totals are those of all six matches", 6, b.getPoints());
		assertEquals(4, b.getGoalsScored());
	}

	/** All four teams are in ties, A with B and C with D: each pair is ordered by its own match. */
	@Test
	public void fourTiedTeamsAreOrderedPairByPairByTheirMatches() {
		GroupSorting group = new GroupSorting(d, c, b, a);
		addRoundRobin(group, new int[] {1, 0}, new int[] {2, 0}, new int[] {0, 1}, new int[] {1, 0}, new int[] {2, 0}, new int[] {1, 0});
		assertEquals(Arrays.asList(a, b, c, d), group.sortingTable());
	}

	/** Results of A-B, A-C, A-D, B-C, B-D and C-D, home goals first. */
	private void addRoundRobin(GroupSorting group, int[]... results) {
		List<Team[]> pairs = new ArrayList<Team[]>(Arrays.asList(new Team[] {a, b}, new Team[] {a, c}, new Team[] {a, d}, new Team[] {b, c}, new Team[] {b, d}, new Team[] {c, d}));
		for (int i = 0; i < pairs.size(); i++) {
			group.addFixture(pairs.get(i)[0], pairs.get(i)[1], results[i]);
		}
	}
}

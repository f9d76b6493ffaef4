/*
 * Drives the plug-in through typed lines: each test joins players holding chosen permission nodes,
 * types commands as them, then checks who can see whom and the exact messages each player got, in
 * order. A new server is built before every test, so its players, their hidden sets and their
 * message lists start empty. The helpers only read the server's live player objects and never
 * change them.
 */
package com.gmail.blackeaglex21.customvanish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.ConsoleServer;

/** Loads this folder's plugin.yml and Main on the stand-in server and types what players type. */
class MainTest {
	/**
	 * Replaced before each test; its constructor also makes itself Bukkit's server, so the
	 * plug-in's static player lookups reach this instance.
	 */
	private ConsoleServer server;

	@BeforeEach
	void start() throws Exception {
		server = new ConsoleServer(getClass().getClassLoader());
	}

	/**
	 * Lines run in order, one command each, so a later line acts on the visibility left by the
	 * earlier ones.
	 */
	private void type(String... lines) {
		for (String line : lines) {
			server.type(line);
		}
	}

	/**
	 * True unless the target sits in the viewer's hidden set; hidePlayer ignores a player hiding
	 * themselves, so a player always sees themselves.
	 */
	private boolean sees(String viewer, String target) {
		return server.getPlayer(viewer).canSee(server.getPlayer(target));
	}

	/**
	 * Returns the player's live list, not a copy, so it holds every message sent up to the call.
	 */
	private List<String> told(String name) {
		return server.getPlayer(name).messages;
	}

	@Test
	void vanishTogglesTheSender() {
		// bob holds no nodes; he is only the viewer from whom alice is hidden.
		type("join alice customvanish.vanish", "join bob");
		// The random sample picks alice herself half the time, so ten rounds all but surely meet it
		for (int round = 0; round < 10; round++) {
			type("alice /vanish");
			assertFalse(sees("bob", "alice"));
			type("alice /vanish");
			assertTrue(sees("bob", "alice"));
		}
		// Only the first two are compared because the loop toggles twenty times.
		assertEquals(List.of("§aYou are now hidden!", "§aYou are now visible!"), told("alice").subList(0, 2));
	}

	@Test
	void vanishPlayerTogglesTheTargetAndTellsItByWhom() {
		// bob's nodes set the wording checked below: both vanishtoggle nodes name who hid him,
		// while showtoggle.seetoggled alone gives a notice without a name.
		type("join alice customvanish.vanish customvanish.vanish.vanishtoggle customvanish.vanish.showtoggle",
				"join bob customvanish.vanish.vanishtoggle.seetoggler customvanish.vanish.vanishtoggle.seetoggled customvanish.vanish.showtoggle.seetoggled",
				"alice /vanish bob");
		// Toggling a target changes what the sender sees, so the check is alice's view of bob.
		assertFalse(sees("alice", "bob"));
		type("alice /vanish bob");
		assertTrue(sees("alice", "bob"));
		assertEquals(List.of("§abob is now hidden!", "§abob is now visible!"), told("alice"));
		assertEquals(List.of("§cYou have been vanished by alice", "§cYou have been made visible!"), told("bob"));
	}

	@Test
	void showTogglesTheSenderAndATarget() {
		// bob's nodes shape his messages: vanishtoggle.seetoggled gives a plain notice,
		// showtoggle.seetoggler adds alice's name.
		type("join alice customvanish.show customvanish.show.showtoggle customvanish.show.vanishtoggle",
				"join bob customvanish.show.vanishtoggle.seetoggled customvanish.show.showtoggle.seetoggler",
				"alice /show", "alice /show bob");
		// /show and /show bob leave both directions hidden: bob loses alice and alice loses bob.
		assertFalse(sees("bob", "alice"));
		assertFalse(sees("alice", "bob"));
		type("alice /show", "alice /show bob");
		assertTrue(sees("bob", "alice"));
		assertTrue(sees("alice", "bob"));
		assertEquals(List.of("§aYou are now hidden!", "§abob is now hidden!", "§aYou are now visible!", "§abob is now visible!"), told("alice"));
		assertEquals(List.of("§cYou have been vanished!", "§cYou have been made visible by alice"), told("bob"));
	}

	@Test
	void xvanishAlwaysHidesAndXshowAlwaysShows() {
		// Each command is typed twice: a repeated /xvanish must keep alice hidden and a repeated
		// /xshow must keep her shown, with a message every time.
		type("join alice customvanish.xshow customvanish.xvanish", "join bob", "alice /xvanish", "alice /xvanish");
		assertFalse(sees("bob", "alice"));
		type("alice /xshow", "alice /xshow");
		assertTrue(sees("bob", "alice"));
		type("alice /xvanish bob", "alice /xvanish bob");
		assertFalse(sees("alice", "bob"));
		type("alice /xshow bob", "alice /xshow bob");
		assertTrue(sees("alice", "bob"));
		assertEquals(List.of("§aYou are now hidden!", "§aYou are now hidden!", "§aYou are now visible!", "§aYou are now visible!",
				"§abob is now hidden!", "§abob is now hidden!", "§abob is now visible!", "§abob is now visible!"), told("alice"));
	}

	@Test
	void refusalsLeaveEveryoneAsTheyAre() {
		// bob holds every except node, so each of alice's four commands on him is refused and he
		// is told of the attempt; carol holds nothing, and bob lacks customvanish.vanish for his
		// own toggle.
		type("join alice customvanish.vanish customvanish.show customvanish.xshow customvanish.xvanish",
				"join bob customvanish.vanish.except customvanish.show.except customvanish.xshow.except customvanish.xvanish.except",
				"join carol", "alice /vanish bob", "alice /show bob", "alice /xshow bob", "alice /xvanish bob",
				"alice /vanish carol", "alice /xvanish carol", "alice /vanish carol",
				"alice /vanish nobody", "alice /vanish bob carol", "bob /vanish");
		assertTrue(sees("alice", "bob"));
		// alice's first /vanish carol is refused for lacking vanishtoggle; /xvanish then hides
		// carol, and the next /vanish carol is refused for lacking showtoggle, so she stays
		// hidden.
		assertFalse(sees("alice", "carol"));
		// Holds whatever the commands did, since a player can't be hidden from themselves.
		assertTrue(sees("alice", "alice"));
		assertEquals(List.of("§cbob's visibilty status may not be changed!!", "§cbob's visibility status may not be changed!",
				"§cbob may not be shown!", "§cbob may not be vanished!",
				"§cYou don't have the permission customvanish.vanish.vanishtoggle", "§acarol is now hidden!",
				"§cYou don't have the permission customvanish.vanish.showtoggle",
				"§cCan't find player nobody", "§cYou may only specify one player at a time!"), told("alice"));
		assertEquals(List.of("§ealice tried to toggle your visibility status!", "§ealice tried to toggle your visibility status!",
				"§ealice tried to show you!", "§ealice tried to vanish you!",
				"§cYou don't have the permission customvanish.vanish"), told("bob"));
	}
}

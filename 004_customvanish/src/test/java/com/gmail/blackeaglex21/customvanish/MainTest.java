/*
 * Checks two commands: /vanish toggles only the sender and needs the top-level
 * customvanish.vanishtoggle and customvanish.showtoggle nodes, while /vanisho toggles a named
 * player under the customvanish.vanisho nodes. Refusals, from a missing node, missing or extra
 * names, an unknown player or the console, must change nothing and send one message each. Each
 * test starts on a new server.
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
	private ConsoleServer server;

	@BeforeEach
	void start() throws Exception {
		server = new ConsoleServer(getClass().getClassLoader());
	}

	private void type(String... lines) {
		for (String line : lines) {
			server.type(line);
		}
	}

	private boolean sees(String viewer, String target) {
		return server.getPlayer(viewer).canSee(server.getPlayer(target));
	}

	private List<String> told(String name) {
		return server.getPlayer(name).messages;
	}

	@Test
	void vanishTogglesTheSender() {
		type("join alice customvanish.vanishtoggle customvanish.showtoggle", "join bob", "alice /vanish");
		assertFalse(sees("bob", "alice"));
		type("alice /vanish");
		assertTrue(sees("bob", "alice"));
		assertEquals(List.of("§aYou are now vanished!", "§aYou are now visible again!"), told("alice"));
	}

	@Test
	void vanishoTogglesTheNamedPlayer() {
		// alice holds the vanisho base node and both target toggles; bob is the target.
		type("join alice customvanish.vanisho customvanish.vanisho.vanishtoggle customvanish.vanisho.showtoggle", "join bob",
				"alice /vanisho bob");
		assertFalse(sees("alice", "bob"));
		type("alice /vanisho bob");
		assertTrue(sees("alice", "bob"));
		assertEquals(List.of("§abob is now hidden!", "§abob is now visible!"), told("alice"));
	}

	@Test
	void refusalsLeaveEveryoneAsTheyAre() {
		// bob lacks vanisho.vanishtoggle and is refused; alice hides bob, then can't show him
		// without showtoggle; bob and alice each lack the top-level /vanish node they need;
		// /vanisho needs exactly one known name; carol holds nothing; the console is no player.
		type("join alice customvanish.vanisho customvanish.vanisho.vanishtoggle",
				"join bob customvanish.vanisho customvanish.vanisho.showtoggle", "join carol",
				"bob /vanisho alice", "alice /vanisho bob", "alice /vanisho bob", "bob /vanish", "alice /vanish",
				"alice /vanisho", "alice /vanisho nobody", "alice /vanisho alice bob", "carol /vanisho alice", "console /vanisho bob");
		assertTrue(sees("carol", "alice"));
		// /vanisho bob hid him from carol too, not only from alice, and the refused second toggle
		// left it so.
		assertFalse(sees("carol", "bob"));
		assertEquals(List.of("§cOnly players may use this command!"), server.console.messages);
		assertEquals(List.of("§abob is now hidden!", "§cYou don't have the permission customvanish.vanisho.showtoggle",
				"§cYou don't have the permission customvanish.vanishtoggle", "§cPlease specify a player!",
				"§cCan't find player nobody", "§cYou may only specify one player at a time!"), told("alice"));
		// bob's /vanish asks for showtoggle rather than vanishtoggle because alice had already
		// hidden him.
		assertEquals(List.of("§cYou don't have the permission customvanish.vanisho.vanishtoggle",
				"§cYou don't have the permission customvanish.showtoggle"), told("bob"));
		// carol is refused on the base node before her target is looked at, so alice stays visible
		// to her.
		assertEquals(List.of("§cYou don't have the permission customvanish.vanisho"), told("carol"));
	}
}
